/*
 * Receives ad revenue values as strings, either all four together or one at a time.
 */
package com.fenvotor;

public interface IRevenueCallback {
    void revenue(String m_ecpm, String type, String m_sdkName, String m_pid);

    void revenue_m_ecp(String m_ecpm);

    void revenue_m_sdk_name(String m_sdkName);

    void revenue_m_pid(String m_pid);
}
