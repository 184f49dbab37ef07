// Stand-in for the DXRisk SDK's dx_risk.StringUtils.
package dx_risk;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
