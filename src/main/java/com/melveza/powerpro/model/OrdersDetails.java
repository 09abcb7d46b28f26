/*
 * Gson fills one Res per purchase in the res array, and every value is kept as a String for direct
 * display.
 */
package com.melveza.powerpro.model;

import java.util.List;

/** Reply of get_payment_details. */
public class OrdersDetails {
    public String code, message;
    public List<Res> res;

    public static class Res {
        public String course, validity, date, expire_date, level, payment_id, duration, amount;
    }
}
