package calraVex;

//*****************************************************************
// This Interface is implemented by the Application using the library
// and handed to snmpMainHandler(HandleCallback), it is called on every
// GET/SET request received from the SNMP module
//*****************************************************************

public interface HandleCallback
{
	/**
	 * paramValue is the value as text, and after a SET it is the value just stored.
	 */
	public void callBackFunction(int operationId, int paramId, String paramValue, int dataType);
}
