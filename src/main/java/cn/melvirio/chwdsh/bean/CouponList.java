/*
 * Serializable coupon record with coupon_order_amount and coupon_amount as doubles, store id and
 * name, begin and end times as strings, coupon_max, status and type.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 优惠券
 * 
 */
public class CouponList implements Serializable {
    public double coupon_order_amount;
    public double coupon_amount;
    public int store_id;
    public String coupon_begin_time;
    public String coupon_end_time;
    public int id;
    public int coupon_max;
    public String addTime;
    public int status;
    public String store_name;
    public String coupon_type;
}
