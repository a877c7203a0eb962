package calraVex;

//*****************************************************************
// Example Application : registers an INT, a CHAR and a DOUBLE parameter,
// raises one alarm and serves GET/SET requests from the SNMP module.
// Run from the project root after the build :
//   java -cp target/classes example/OamExample.java
//*****************************************************************

public class OamExample implements HandleCallback
{
	/**
	 * Called for each GET or SET from the SNMP module: operationId 41 is GET and 42 is SET, and
	 * dataType 1, 2, 3 are INT, CHAR, DOUBLE.
	 */
	public void callBackFunction(int operationId, int paramId, String paramValue, int dataType)
	{
		System.out.println("callBackFunction : operation=" + operationId + " param=" + paramId + " value=" + paramValue + " type=" + dataType);
	}

	public static void main(String[] args) throws Exception
	{
		snmpMainHandler handler = new snmpMainHandler(new OamExample());
		// Parameter ids follow the array order, so 0 is the INT, 1 the CHAR and 2 the DOUBLE.
		handler.snmpRegisterParam(new dataVariables[] { new dataVariables(snmpMainHandler.INT, 5),
			new dataVariables(snmpMainHandler.CHAR, "calraVex"), new dataVariables(snmpMainHandler.DOUBLE, 1.5) });
		handler.SendAlarm("OamExample started", 1, "RAISED", "OamExample");
		handler.snmpReqHandler();
	}
}
