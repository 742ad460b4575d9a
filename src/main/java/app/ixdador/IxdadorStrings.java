/*
 * Holds int ids for the prompt screen texts and the OTP screen texts. The fields are static but
 * not final, so readers see the current value rather than a constant inlined at compile time.
 */
package app.ixdador;

/**
 * String resource <b>ids</b> of the IxdaDor prompts.
 */
public abstract class IxdadorStrings {
    public static int ixdador_prompt_plug_in = 2132017799;

    public static int ixdador_prompt_plug_in_or_tap = 2132017800;

    public static int ixdador_prompt_remove = 2132017801;

    public static int ixdador_prompt_wait = 2132017803;

    public static int ixdador_prompt_activity_title = 2132017796;

    public static int ixdador_prompt_image_desc = 2132017798;

    public static int ixdador_prompt_uv = 2132017802;

    public static int ixdador_prompt_enable_nfc = 2132017797;

    // otp strings
    public static int ixdador_otp_activity_title = 2132017794;

    public static int ixdador_otp_touch = 2132017795;
}
