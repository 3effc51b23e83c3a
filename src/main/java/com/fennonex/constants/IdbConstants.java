/*
 * Names database tables and columns as string constants, so queries can refer to them without
 * repeating the literals.
 */
package com.fennonex.constants;

public abstract interface IdbConstants {
	public static final String TBL_PEGNANCYDETAILS = "Pregancy_Details";
	public static final String PEGNANCYDETAILSID = "id";
	public static final String COLUMN_WEEK = "week";
	public static final String COLUMN_MONTH = "month";
	public static final String PEGNANCY_DESCRIPTION = "Descrption";
	public static final String STATUS = "status";
	public static final String TBL_PEGNANCYDETAILS_AR = "Pregancy_DetailsArbic";
	// vaccination
	public static final String VACINATION_STATUS = "status";
	public static final String TBL_VACINATIONAR = "tbl_vaccination_ar";
	public static final String TBL_VACINATION = "tbl_vaccination";
	public static final String VACINATION_DESCRIPTION = "description";
	public static final String VACCINE_ID = "id";
	public static final String TIPSOFTHEDAY_TBL = "quotes";
	public static final String TIPSOFTHEDAY_TBL_AR = "quotes_ar";
	public static final String QUOTES_ID = "quotesid";

}
