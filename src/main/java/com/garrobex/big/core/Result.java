package com.garrobex.big.core;

/** Return type for a register or activate call */
public final class Result<SuccessType, ReasonType extends Enum<ReasonType>> {

    /**
     * The fields are set before the check, but a throw means no Result is ever returned. Every
     * Result that exists therefore holds exactly one non-null value.
     */
    public Result(SuccessType success) {
        this.m_success = success;
        this.m_reason = null;

        // C will call this constructor, as the null check doesn't use an Option/Maybe protect the caller from the case that
        // they forgot. Because the protection occurs here testing can also use null and be guaranteed to fail without causing mysterious issues
        if (success == null) {
            throw new IllegalArgumentException("SuccessType cannot be null");
        }
    }

    public Result(ReasonType reason) {
        this.m_reason = reason;
        this.m_success = null;

        // C will call this constructor, as the null check doesn't use an Option/Maybe protect the caller from the case that
        // they forgot. Because the protection occurs here testing can also use null and be guaranteed to fail without causing mysterious issues
        if (reason == null) {
            throw new IllegalArgumentException("ReasonType cannot be null");
        }
    }

    public ReasonType getReason() {
        return m_reason;
    }

    public SuccessType getSuccess() {
        return m_success;
    }

    /**
     * This relies on the constructors, which make exactly one of m_success and m_reason non-null.
     */
    public boolean isSuccess() {
        return m_success != null;
    }

    @Override
    public String toString() {
        // Prints the held value or the reason, never both.
        return isSuccess() ? m_success.toString() : m_reason.toString();
    }

    private final ReasonType m_reason;

    private final SuccessType m_success;
}
