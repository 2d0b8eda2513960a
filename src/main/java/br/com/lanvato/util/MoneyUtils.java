/*
 * Formats amounts as reais and reads a Retrofit response body into a string.
 */
package br.com.lanvato.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

import retrofit.client.Response;

public class MoneyUtils {

    static DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.00");

    /**
     * Separators come from the default locale: 1234.5 gives R$ 1.234,50 in Portuguese (Brazil) and
     * R$ 1,234.50 in US English.
     */
    public static String formatCurrency(double amount) {
        return "R$ " + decimalFormat.format(amount);
    }

    public static String readResponseBody(Response response)
            throws Exception {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                response.getBody().in()))) {
            String line;
            // Lines are joined without separators, so line breaks in the body are dropped.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        }
        return sb.toString();
    }
}
