/*
 * Holds named int values for view identifiers as public static fields, one per name. No value
 * repeats, and they increase in declaration order. The fields are not final, so reassigning one
 * changes what every later reader gets.
 */
package app.component;

public abstract class IdResources {
    public static int activating_text = 2131361869;

    public static int activation_credentials_description = 2131361870;

    public static int activation_date = 2131361871;

    public static int activation_date_title = 2131361872;

    /**
     * bb_logo, bb_logo_toolbar and bb_logo_top are three distinct values with consecutive numbers,
     * not aliases of one another.
     */
    public static int bb_logo = 2131361908;

    public static int bb_logo_toolbar = 2131361909;

    public static int bb_logo_top = 2131361910;

    public static int blackberry_ues_title = 2131361919;

    /**
     * The ask-dialog group: these two buttons, plus tvTextAskDialog and tvTitleAskDialog further
     * down, are four separate values.
     */
    public static int btnNegativeAskDialog = 2131361933;

    public static int btnPositiveAskDialog = 2131361934;

    public static int cancel_button = 2131361940;

    public static int constraintLayout = 2131361970;

    public static int constraintLayoutActivationDetails = 2131361971;

    public static int constraintLayoutReportProblem = 2131361972;

    public static int constraintLayoutSupport = 2131361973;

    public static int constraintLayoutTenantId = 2131361974;

    public static int custom_domain = 2131361989;

    public static int custom_domain_hint = 2131361990;

    public static int custom_domain_input = 2131361991;

    /**
     * Separate from ColorResources.deactivate, which has its own value.
     */
    public static int deactivate = 2131361996;

    public static int debug_logging_switcher = 2131361997;

    public static int dividerDebugOption = 2131362029;

    public static int dividerLine = 2131362030;

    public static int dividerSelectEid = 2131362031;

    public static int dividerTop = 2131362032;

    public static int divider_legal = 2131362033;

    public static int divider_support = 2131362034;

    public static int eid_server_layout = 2131362056;

    public static int eid_server_list_view = 2131362057;

    public static int eid_server_name_text = 2131362058;

    /**
     * enterCredentials, enter_credentials and enter_credentials_button are separate identifiers
     * with adjacent values, so using one name where another is meant points at a different view.
     */
    public static int enterCredentials = 2131362068;

    public static int enter_credentials = 2131362069;

    public static int enter_credentials_button = 2131362070;

    public static int enter_credentials_subtitle = 2131362071;

    public static int eula_button = 2131362074;

    public static int goback_toolbar = 2131362099;

    public static int i_agree_button = 2131362115;

    public static int indeterminate_progress_bar = 2131362127;

    public static int info_app_title = 2131362129;

    public static int info_app_version = 2131362130;

    public static int main_toolbar = 2131362175;

    public static int no_qr_code = 2131362258;

    public static int ok_button = 2131362276;

    public static int onContinue = 2131362279;

    public static int open_source_button = 2131362296;

    public static int passcode = 2131362307;

    public static int passcode_input = 2131362308;

    public static int password_hint = 2131362309;

    public static int privacy_button = 2131362327;

    public static int privacy_policy_description = 2131362328;

    public static int progressBar = 2131362340;

    /**
     * Differs from progressBar just above. It pairs with tvTextProgressDialog and
     * tvTitleProgressDialog below.
     */
    public static int progressBarProgressDialog = 2131362341;

    /**
     * reportProblem and its five suffixed names hold six consecutive values, 2131362350 through
     * 2131362355.
     */
    public static int reportProblem = 2131362350;

    public static int reportProblem_comments = 2131362351;

    public static int reportProblem_send = 2131362352;

    public static int reportProblem_toolbar = 2131362353;

    public static int reportProblem_user = 2131362354;

    public static int reportProblem_user_Layout = 2131362355;

    public static int scanQRCode = 2131362370;

    public static int select_eid = 2131362390;

    public static int settings_menu_item = 2131362395;

    public static int settings_tenant_id = 2131362396;

    public static int settings_toolbar = 2131362397;

    public static int signIn = 2131362404;

    public static int sign_in_button = 2131362405;

    public static int textView = 2131362472;

    public static int title_text = 2131362516;

    public static int toolbar = 2131362518;

    public static int tvActivationDetailLabel = 2131362538;

    public static int tvLegalLabel = 2131362539;

    public static int tvSupportLabel = 2131362540;

    public static int tvTextAskDialog = 2131362541;

    public static int tvTextProgressDialog = 2131362542;

    public static int tvTitleAskDialog = 2131362543;

    public static int tvTitleProgressDialog = 2131362544;

    public static int upload_logs = 2131362558;

    public static int user_name_hint = 2131362560;

    public static int username = 2131362561;

    public static int username_input = 2131362562;

    public static int widgets = 2131362593;

    /**
     * The three zxing-prefixed names are not contiguous: 2131362608, then 2131362617 and
     * 2131362618.
     */
    public static int zxing_barcode_surface = 2131362608;

    public static int zxing_status_view = 2131362617;

    public static int zxing_viewfinder_view = 2131362618;
}
