/*
 * Serializable category entry with a numeric id, a name and an image path.
 */
package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 爆款
 * 
 */
public class ActivityGoodClass implements Serializable {

    public int gc_id;
    public String class_name;
    public String class_img;

}
