package app.ixdador;

/**
 * Layout resource <b>id</b> of the IxdaDor prompt.
 */
public abstract class YubikeyPromptContent {
    /**
     * Layout id of the prompt content; its views use the ids in {@link PromptIds}.
     */
    public static int ixdador_yubikey_prompt_content = 2131558582;
}
