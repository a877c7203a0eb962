/*
 * Tests registering three parameters (INT 5, CHAR "abc", DOUBLE 1.5), then reading, updating,
 * adding to and subtracting from them. The tests check each result by reading the value back and
 * by reading Analysis.log.
 */
package calraVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;

//*****************************************************************
// Register, read, update and add to/subtract from parameters
//*****************************************************************

public class ParamTest
{
	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh handler.
	 */
	snmpMainHandler handler = new snmpMainHandler();

	@Before
	public void register() throws Exception
	{
		// The log is deleted first, so the asserts see only what this registration and this test
		// write.
		Files.deleteIfExists(Paths.get("Analysis.log"));
		handler.snmpRegisterParam(new dataVariables[] { new dataVariables(snmpMainHandler.INT, 5),
			new dataVariables(snmpMainHandler.CHAR, "abc"), new dataVariables(snmpMainHandler.DOUBLE, 1.5) });
	}

	static String analysisLog() throws Exception
	{
		// ReqHandlerTest also uses this helper to check the log after a SET.
		return new String(Files.readAllBytes(Paths.get("Analysis.log")));
	}

	@Test
	public void registeredParametersAreLoggedAndReadBackByType() throws Exception
	{
		assertTrue(analysisLog().contains("APP_0=5\nAPP_1=abc\nAPP_2=1.5\n"));
		assertEquals(5, handler.snmpRetrieveParam(0, dataVariables.INT_BUFF));
		assertEquals("abc", handler.snmpRetrieveParam(1, dataVariables.CHAR_BUFF));
		assertEquals(1.5, handler.snmpRetrieveParam(2, dataVariables.DOUBLE_BUFF), 0.0);
		// When the buffer type does not match the parameter's type, the read gives -1, "-1" or
		// 0.0, depending on the buffer asked for.
		assertEquals(-1, handler.snmpRetrieveParam(1, dataVariables.INT_BUFF));
		assertEquals("-1", handler.snmpRetrieveParam(0, dataVariables.CHAR_BUFF));
		assertEquals(0.0, handler.snmpRetrieveParam(0, dataVariables.DOUBLE_BUFF), 0.0);
	}

	@Test
	public void updatesAreStoredAndRewriteTheLog() throws Exception
	{
		handler.snmpUpdateParam(0, 7);
		handler.snmpUpdateParam(1, "xyz");
		handler.snmpUpdateParam(2, 2.5);
		assertEquals("xyz", handler.snmpRetrieveParam(1, dataVariables.CHAR_BUFF));
		String log = analysisLog();
		assertTrue(log.contains("APP_0=7\nAPP_1=xyz\nAPP_2=2.5\n"));
		// "SNMP Variable" must occur exactly once, so three updates must not leave three blocks in
		// the log.
		assertEquals(1, log.split("SNMP Variable").length - 1);
	}

	@Test
	public void handleParamOpAddsAndSubtractsOnlyOnNumbers() throws Exception
	{
		// Worked example: 5 + 3 = 8 for the INT, and 1.5 - 2 = -0.5 for the DOUBLE. Both calls
		// return 0.
		assertEquals(0, handler.handleParamOp(0, 3, snmpMainHandler.ADD));
		assertEquals(0, handler.handleParamOp(2, 2, snmpMainHandler.SUBTRACT));
		assertEquals(8, handler.snmpRetrieveParam(0, dataVariables.INT_BUFF));
		assertEquals(-0.5, handler.snmpRetrieveParam(2, dataVariables.DOUBLE_BUFF), 0.0);
		assertTrue(analysisLog().contains("APP_0=8\n"));
		// Next: 8 - 10 = -2, and -0.5 + 1 = 0.5.
		assertEquals(0, handler.handleParamOp(0, 10, snmpMainHandler.SUBTRACT));
		assertEquals(0, handler.handleParamOp(2, 1, snmpMainHandler.ADD));
		assertEquals(-2, handler.snmpRetrieveParam(0, dataVariables.INT_BUFF));
		assertEquals(0.5, handler.snmpRetrieveParam(2, dataVariables.DOUBLE_BUFF), 0.0);
		// Adding to or subtracting from the CHAR parameter returns -1, as does the unknown
		// operation 99. The INT value stays at -2.
		assertEquals(-1, handler.handleParamOp(1, 1, snmpMainHandler.ADD));
		assertEquals(-1, handler.handleParamOp(1, 1, snmpMainHandler.SUBTRACT));
		assertEquals(-1, handler.handleParamOp(0, 1, 99));
		assertEquals(-2, handler.snmpRetrieveParam(0, dataVariables.INT_BUFF));
	}
}
