package com.obrevo.mobile.risk;

/**
 * Thrown by DXRisk when the SDK cannot be used (failed native set-up, wrong thread, old system)
 * or the native token call fails; unchecked, since DXRisk declares none.
 */
public class DXRiskErrorException extends RuntimeException {

    public DXRiskErrorException(String message) {
        super(message);
    }

    /**
     * The native failure is kept as the cause so its stack trace survives the unchecked wrap.
     */
    public DXRiskErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
