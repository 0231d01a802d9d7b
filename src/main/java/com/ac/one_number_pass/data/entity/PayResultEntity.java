/*
 * Splits a pay-result string into three parts and can rebuild the same text from them.
 */
package com.ac.one_number_pass.data.entity;

/**
 * Alipay's pay result "resultStatus={..};memo={..};result={..}" split into its parts.
 */
public class PayResultEntity {

    private String resultStatus;
    private String memo;
    private String result;

    public PayResultEntity(String raw) {
        // Adding ";" makes the last part end in "};" too, so "resultStatus={1};memo={};result={x}"
        // splits into "resultStatus={1", "memo={" and "result={x".
        for (String part : (raw + ";").split("\\};")) {
            int i = part.indexOf("={");
            // Each part must contain "={"; otherwise indexOf returns -1 and substring(0, -1)
            // throws. An empty memo ends up as "".
            String key = part.substring(0, i), value = part.substring(i + 2);
            if (key.equals("resultStatus")) resultStatus = value;
            else if (key.equals("memo")) memo = value;
            else if (key.equals("result")) result = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
