package cn.melvirio.aframework.constant;

/**
 * Base of the app's constants class.
 */
public class AfConstant {
}
