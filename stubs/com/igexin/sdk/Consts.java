// Stand-in for the push service's SDK constants (the push service is not rebuilt); the values are our own.
package com.igexin.sdk;

public class Consts {
	// Extras key of the command in each broadcast that the push service sends.
	public static final String CMD_ACTION = "action";
	public static final int GET_MSG_DATA = 10001;
	public static final int GET_CLIENTID = 10002;
}
