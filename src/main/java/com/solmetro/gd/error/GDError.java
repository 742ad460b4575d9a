package com.solmetro.gd.error;

/**
 * The error the GD native layer raises when a native peer cannot be set up or used.
 */
public class GDError extends RuntimeException {
    public GDError(String message) {
        super(message);
    }
}
