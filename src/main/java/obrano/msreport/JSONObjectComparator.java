/*
 * Orders JSON objects in ascending order by the numeric value stored under one key, so they can be
 * sorted by that field.
 */
package obrano.msreport;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectComparator implements Comparator<JSONObject> {

    String keyName = null;

    public JSONObjectComparator(String keyName) {
        this.keyName = keyName;
    }

    /**
     * If either getDouble fails, both values are read again with optDouble, which defaults to 0. A
     * missing or non-numeric value therefore sorts as 0: the values 5, missing and -2 sort as -2,
     * missing, 5.
     */
    @Override
    public int compare(JSONObject first, JSONObject second) {
        Double firstValue;
        Double secondValue;
        try {
            firstValue = first.getDouble(keyName);
            secondValue = second.getDouble(keyName);
        } catch (JSONException e) {
            firstValue = first.optDouble(keyName, 0);
            secondValue = second.optDouble(keyName, 0);
        }

        return firstValue.compareTo(secondValue);
    }

}
