package cn.melvirio.chwdsh.bean;

import java.io.Serializable;

/**
 * 银行卡列表
 * 
 */
public class BankCardList implements Serializable {

	/** 银行信息*/
	public String bankinfo;
	/** 银行卡ID*/
	public int id;
	/** 持卡人姓名*/
	public String trueName;
}
