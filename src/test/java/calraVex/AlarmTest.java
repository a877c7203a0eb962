/*
 * Checks that snmpMainHandler sends alarms and traps as '#'-joined text datagrams to a local
 * socket on the configured trap port. start writes a temporary properties file and opens that
 * socket once for the whole class. handler() points a new handler at that file, and trap() reads
 * the next datagram, so each send must be followed by one read, in order.
 */
package calraVex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

//*****************************************************************
// Alarms and traps reach the SNMP module's trap port,
// configuration given with setConfFilePath
//*****************************************************************

public class AlarmTest
{
	static File conf;
	static DatagramSocket trapPort;

	@BeforeClass
	public static void start() throws Exception
	{
		conf = File.createTempFile("OamSNMP", ".properties");
		Files.write(conf.toPath(), ("Applicaton_IP=127.0.0.1\nApplication_Port=16171\nSnmp_IP=127.0.0.1\nSnmp_Port=16172\n"
			+ "SnmpTrap_Port=16173\nNo_of_trapsOID=2\nOID_1=1.3.6.1.4.1.7.1\nOID_2=1.3.6.1.4.1.7.2\n").getBytes());
		// The socket is bound before any test runs, so traps sent by the handler wait in the
		// socket until trap() reads them.
		trapPort = new DatagramSocket(16173);
		// With this timeout, trap() throws after five seconds instead of blocking forever when no
		// trap arrives.
		trapPort.setSoTimeout(5000);
	}

	@AfterClass
	public static void stop()
	{
		trapPort.close();
		conf.delete();
	}

	static snmpMainHandler handler()
	{
		snmpMainHandler handler = new snmpMainHandler();
		handler.setConfFilePath(conf.getPath());
		return handler;
	}

	static String trap() throws Exception
	{
		DatagramPacket trap = new DatagramPacket(new byte[1024], 1024);
		trapPort.receive(trap);
		return new String(trap.getData(), 0, trap.getLength());
	}

	@Test
	public void sendAlarmRaisesAndClears() throws Exception
	{
		snmpMainHandler handler = handler();
		handler.SendAlarm("disk full", 1, "RAISED", "proc");
		// Alarm id 1 selects OID_1. RAISED goes out with 1 and WARNING, and CLEARED goes out with
		// 0 and OK.
		assertEquals("1.3.6.1.4.1.7.1#1#proc#RAISED#WARNING#disk full", trap());
		handler.SendAlarm("disk ok", 1, "CLEARED", "proc");
		assertEquals("1.3.6.1.4.1.7.1#0#proc#CLEARED#OK#disk ok", trap());
	}

	@Test
	public void snmpSendTrapOnAFreshHandlerLoadsTheConfiguration() throws Exception
	{
		// Trap id 2 selects OID_2, 90 becomes the second field, and the null text leaves the last
		// field empty.
		handler().snmpSendTrap(2, 90, "proc", snmpMainHandler.RAISED, snmpMainHandler.AS_CRITICAL, null);
		assertEquals("1.3.6.1.4.1.7.2#90#proc#RAISED#CRITICAL#", trap());
	}
}
