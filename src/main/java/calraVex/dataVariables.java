package calraVex;

//*****************************************************************
// This Class is used for storing Different Type of Variables
// in one Array of "dataVariables" Type, This is being used as parameter to be passed
// to function : snmpRegisterParam
//*****************************************************************

/*****************
	Following Variables are used to identify what type of value is contained in the Object of Class
	IMP ::: Variable dataType is compulsory for Every Object of class dataVariables and it is supposed to be 
	one among INT, CHAR, DOUBLE
*****************/
public class dataVariables 
{
	/**
	 * dataTypes picks which one value field holds data: INT reads intData, CHAR reads strData,
	 * DOUBLE reads doubleData. The other two keep their defaults, 0, null or 0.0.
	 */
	public int dataTypes ;
	public int intData ;
	public String strData ;
	public double doubleData ;
	
	
	public static int INT_BUFF = 0 ;
	public static String CHAR_BUFF = ""  ;
	public static double DOUBLE_BUFF  = 0.00 ;

	
	/**
	 * The constructors do not check that dataType matches the value's Java type, so callers must
	 * pass the matching code.
	 */
	public dataVariables(int dataType , int value)
	{
		dataTypes = dataType ;
		intData = value ;

	}
	public dataVariables(int dataType , String value)
	{
		dataTypes = dataType ;
		strData = value ;
	}
	
	public dataVariables(int dataType , double value)
	{
		dataTypes = dataType ;
		doubleData = value ;
	}
	
	

		
}
