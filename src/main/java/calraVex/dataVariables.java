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
	public int dataTypes ;
	public int intData ;
	public String strData ;
	public double doubleData ;
	
	
	public static int INT_BUFF = 0 ;
	public static String CHAR_BUFF = ""  ;
	public static double DOUBLE_BUFF  = 0.00 ;

	
	public dataVariables(int arg1 , int arg2)
	{
		dataTypes = arg1 ;
		intData = arg2 ;

	}
	public dataVariables(int arg1 , String arg2)
	{
		dataTypes = arg1 ;
		strData = arg2 ;
	}
	
	public dataVariables(int arg1 , double arg2)
	{
		dataTypes = arg1 ;
		doubleData = arg2 ;
	}
	
	

		
}
