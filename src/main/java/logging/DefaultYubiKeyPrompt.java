/*
 * Declares a final BasePrompt subclass that adds and overrides nothing.
 */
package logging;

import prompt.BasePrompt;

public final class DefaultYubiKeyPrompt extends BasePrompt {
}
