// Stand-in for the DXRisk SDK's dx_risk.RiskInitializer: the Java-side step DXRisk runs before
// creating its native instance. The set-up itself is in the SDK's native libraries (DxRisk,
// DxRiskComm, loaded by DXRisk beforehand), so there is nothing left to do on this side.
package dx_risk;

public class RiskInitializer {
    public static void initialize() {
    }
}
