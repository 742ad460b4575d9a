package app.ixdador;

/**
 * View <b>ids</b> of the IxdaDor prompt layout {@link YubikeyPromptContent}.
 */
public abstract class PromptIds {
    /**
     * Each id must match the view of the same name in the prompt layout.
     */
    public static int ixdador_prompt_title = 2131362605;
    public static int ixdador_prompt_help_text_view = 2131362604;
    public static int ixdador_prompt_cancel_btn = 2131362602;
    public static int ixdador_prompt_enable_nfc_btn = 2131362603;
}
