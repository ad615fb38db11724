/*
 * Keeps the local country_data table of countries and telephone codes filled, and turns it into
 * the lists a phone-number field needs. setCountryListINDB seeds the table from COUNTRIES only
 * while a count query finds no rows. checkNewCountryOnServer then adds server countries that match
 * no local row by short name or server id. getCountryDataFromDb reads the table back sorted by
 * full name. Every insert builds its row through values, so the column names live in one place,
 * and the network read goes through get, which yields null for any reply other than HTTP 200.
 */
package com.talbevel.app.util;

import android.content.ContentValues;
import android.content.Context;

import app.model.Country;
import app.service.response.ServiceResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// The country list (names and telephone codes) of the country_data table: a shipped list, countries the server adds, and the lists the phone-number fields show.
public class CountryDataUtil {

    /**
     * Countries the app ships: server id, short name, full name, telephone code. The code is the
     * table's primary key, so each code appears once.
     */
    public static final String[][] COUNTRIES = {
            {"1", "AF", "Afghanistan", "93"}, {"2", "AL", "Albania", "355"}, {"3", "DZ", "Algeria", "213"},
            {"4", "AR", "Argentina", "54"}, {"5", "AU", "Australia", "61"}, {"6", "AT", "Austria", "43"},
            {"7", "BH", "Bahrain", "973"}, {"8", "BD", "Bangladesh", "880"}, {"9", "BE", "Belgium", "32"},
            {"10", "BR", "Brazil", "55"}, {"11", "BG", "Bulgaria", "359"},
            {"13", "CL", "Chile", "56"}, {"14", "CN", "China", "86"}, {"15", "CO", "Colombia", "57"},
            {"16", "HR", "Croatia", "385"}, {"17", "CZ", "Czech Republic", "420"}, {"18", "DK", "Denmark", "45"},
            {"19", "EG", "Egypt", "20"}, {"20", "ET", "Ethiopia", "251"}, {"21", "FI", "Finland", "358"},
            {"22", "FR", "France", "33"}, {"23", "DE", "Germany", "49"}, {"24", "GH", "Ghana", "233"},
            {"25", "GR", "Greece", "30"}, {"26", "HK", "Hong Kong", "852"}, {"27", "HU", "Hungary", "36"},
            {"28", "IN", "India", "91"}, {"29", "ID", "Indonesia", "62"}, {"30", "IR", "Iran", "98"},
            {"31", "IQ", "Iraq", "964"}, {"32", "IE", "Ireland", "353"}, {"33", "IL", "Israel", "972"},
            {"34", "IT", "Italy", "39"}, {"35", "JP", "Japan", "81"}, {"36", "JO", "Jordan", "962"},
            {"37", "KE", "Kenya", "254"}, {"38", "KW", "Kuwait", "965"}, {"39", "LB", "Lebanon", "961"},
            {"40", "MY", "Malaysia", "60"}, {"41", "MX", "Mexico", "52"}, {"42", "MA", "Morocco", "212"},
            {"43", "NP", "Nepal", "977"}, {"44", "NL", "Netherlands", "31"}, {"45", "NZ", "New Zealand", "64"},
            {"46", "NG", "Nigeria", "234"}, {"47", "NO", "Norway", "47"}, {"48", "OM", "Oman", "968"},
            {"49", "PK", "Pakistan", "92"}, {"50", "PE", "Peru", "51"}, {"51", "PH", "Philippines", "63"},
            {"52", "PL", "Poland", "48"}, {"53", "PT", "Portugal", "351"}, {"54", "QA", "Qatar", "974"},
            {"55", "RO", "Romania", "40"}, {"56", "RU", "Russia", "7"}, {"57", "SA", "Saudi Arabia", "966"},
            {"58", "SG", "Singapore", "65"}, {"59", "ZA", "South Africa", "27"}, {"60", "KR", "South Korea", "82"},
            {"61", "ES", "Spain", "34"}, {"62", "LK", "Sri Lanka", "94"}, {"63", "SE", "Sweden", "46"},
            {"64", "CH", "Switzerland", "41"}, {"65", "TW", "Taiwan", "886"}, {"66", "TZ", "Tanzania", "255"},
            {"67", "TH", "Thailand", "66"}, {"68", "TR", "Turkey", "90"}, {"69", "UG", "Uganda", "256"},
            {"70", "UA", "Ukraine", "380"}, {"71", "AE", "United Arab Emirates", "971"},
            {"72", "GB", "United Kingdom", "44"}, {"73", "US", "United States", "1"}, {"74", "VN", "Vietnam", "84"},
            {"75", "ZM", "Zambia", "260"}, {"76", "ZW", "Zimbabwe", "263"}
    };

    /** Fills country_data with the shipped list when it is empty. */
    public static void setCountryListINDB(Context context) {
        ApplicationUtil util = ApplicationUtil.getInstance();
        // Seeding is all or nothing: if even one row exists, for example one added from the
        // server, nothing from COUNTRIES is inserted, so calling this again is a no-op.
        if (util.getCountDataFromQuery("SELECT count(*) FROM country_data", context) > 0) {
            return;
        }
        // Each row maps by position: {"28", "IN", "India", "91"} becomes server_id 28,
        // country_short_name IN, country_full_name India, country_code 91.
        for (String[] country : COUNTRIES) {
            util.saveCourseInDB("country_data", null, values(country[0], country[1], country[2], country[3]), context);
        }
    }

    /**
     * Asks the server for its country list (SERVICE_URL + getCountryCodesURL) and adds the
     * countries country_data does not have yet; a failure leaves the table as it is.
     */
    public static void checkNewCountryOnServer(Context context) {
        // With no connection it returns before any request, and the table stays as it is.
        if (!ApplicationUtil.checkInternetConn(context)) {
            return;
        }
        try {
            String response = get(ApplicationConstantBase.SERVICE_URL + ApplicationConstantBase.getCountryCodesURL);
            // A null result (a reply other than 200) or a body that does not start with '[' after
            // trimming, such as an error page or a JSON object, is dropped before parsing. The
            // parser therefore only sees text that looks like a JSON array.
            if (response == null || !response.trim().startsWith("[")) {
                return;
            }
            ArrayList<Country> countries = new ServiceResponseParser().parseCountryList(response);
            ApplicationUtil util = ApplicationUtil.getInstance();
            for (Country country : countries) {
                String code = String.valueOf(country.phoneCode).replace("'", "''");
                // Single quotes are doubled because these values are spliced into the SQL
                // where-text below; a short name O'X becomes O''X.
                String shortName = String.valueOf(country.shortName).replace("'", "''");
                // A country counts as known when any row shares its short name or its server id.
                // Either match is enough, so a server entry whose id equals a shipped row's id is
                // skipped even if its names differ.
                ArrayList<ArrayList<String>> known = util.uploadListFromDB("country_data", new String[]{"country_code"},
                        "country_short_name='" + shortName + "' OR server_id='" + String.valueOf(country.id).replace("'", "''") + "'",
                        context);
                if (known.isEmpty()) {
                    util.saveCourseInDB("country_data", null,
                            values(country.id, country.shortName, country.fullName, code), context);
                }
            }
        } catch (Exception e) {
            // Any failure (network, parsing or database) is logged and swallowed. Rows inserted
            // before the failure stay in the table.
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * The countries for a phone-number field: index 0 the texts shown ("India (+91)"), index 1
     * the telephone codes at the same positions.
     */
    public static ArrayList<ArrayList<String>> getCountryDataFromDb(Context context) {
        // Sorting by full name in the query makes both returned lists alphabetical.
        ArrayList<ArrayList<String>> rows = ApplicationUtil.getInstance().selectListFromQuery(
                "SELECT country_full_name, country_code FROM country_data ORDER BY country_full_name", context);
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> codes = new ArrayList<String>();
        // Both lists are filled in the same loop, so index i of each refers to the same row. The
        // row ("India", "91") gives "India (+91)" and "91". An empty table still returns a list of
        // two empty lists.
        for (ArrayList<String> row : rows) {
            names.add(row.get(0) + " (+" + row.get(1) + ")");
            codes.add(row.get(1));
        }
        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
        result.add(names);
        result.add(codes);
        return result;
    }

    /**
     * The keys are the country_data column names used by every insert in this class.
     */
    private static ContentValues values(String serverId, String shortName, String fullName, String code) {
        ContentValues values = new ContentValues();
        values.put("server_id", serverId);
        values.put("country_short_name", shortName);
        values.put("country_full_name", fullName);
        values.put("country_code", code);
        return values;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The timeouts must be set before getResponseCode, because that call opens the
            // connection and sends the request.
            connection.setConnectTimeout(ApplicationConstantBase.connectTimeOutCounterValue);
            connection.setReadTimeout(ApplicationConstantBase.readTimeOutCounterValue);
            // On a status other than 200 the body is not read, and the caller gets null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // The body is collected in 4096-byte chunks and decoded once at the end. A multibyte
            // UTF-8 character split across two chunks is therefore not broken.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Disconnect runs on every path, including the null return and exceptions, which
            // propagate to the caller.
            connection.disconnect();
        }
    }
}
