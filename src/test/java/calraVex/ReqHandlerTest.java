/*
 * Acts as the SNMP module, sending requests to a shared handler whose callback queues each call as
 * "operation param value type". start registers the parameters and starts serving, then retries a
 * GET until the handler answers. register runs before every test; it registers the parameters
 * again and empties the queue, so a value changed by SET does not carry into the next test. send
 * builds each request and checks that the reply echoes it, and assertReply checks the reply's
 * length, status and value.
 */
package calraVex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;

//*****************************************************************
// The handler, with ./conf/OamSNMP.properties, answers GET/SET
// requests from this test playing the SNMP module on 127.0.0.1
//*****************************************************************

public class ReqHandlerTest
{
	/**
	 * The tests poll this queue with a timeout, so they still see callbacks that arrive after the
	 * reply.
	 */
	static BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
	static snmpMainHandler handler = new snmpMainHandler(new HandleCallback()
	{
		public void callBackFunction(int operationId, int paramId, String paramValue, int dataType)
		{
			calls.add(operationId + " " + paramId + " " + paramValue + " " + dataType);
		}
	});
	static Properties conf = new Properties();
	static DatagramSocket module;

	@BeforeClass
	public static void start() throws Exception
	{
		// register is an instance method, so a throwaway instance runs it before serving begins.
		new ReqHandlerTest().register();
		handler.snmpReqHandler();
		conf.load(new FileInputStream("conf/OamSNMP.properties"));
		module = new DatagramSocket(Integer.parseInt(conf.getProperty("Snmp_Port")));
		module.setSoTimeout(500);
		// Up to 20 tries of 500 ms each, about ten seconds in all, give the handler time to start
		// listening. A request that times out is simply sent again.
		for(int i = 0; i < 20; i++)
		{
			try
			{
				send(snmpMainHandler.GET_REQUEST, 0, "");
				break;
			}
			catch(SocketTimeoutException e)
			{
			}
		}
		// After startup, real requests get a longer wait.
		module.setSoTimeout(5000);
	}

	@Before
	public void register()
	{
		handler.snmpRegisterParam(new dataVariables[] { new dataVariables(snmpMainHandler.INT, 5),
			new dataVariables(snmpMainHandler.CHAR, "abc"), new dataVariables(snmpMainHandler.DOUBLE, 1.5) });
		calls.clear();
	}

	//Sends a request as the SNMP module does and gives its reply
	static byte[] send(int operationId, int paramId, String value) throws Exception
	{
		// The request is four big-endian ints: operation, status 1, index key 7 and paramId. The
		// value bytes follow from offset 16, and the rest is zero up to 116 bytes.
		ByteBuffer request = ByteBuffer.allocate(116).putInt(operationId).putInt(1).putInt(7).putInt(paramId);
		request.put(value.getBytes());
		module.send(new DatagramPacket(request.array(), 116, InetAddress.getByName(conf.getProperty("Applicaton_IP")),
			Integer.parseInt(conf.getProperty("Application_Port"))));
		DatagramPacket reply = new DatagramPacket(new byte[65535], 65535);
		module.receive(reply);
		byte[] data = new byte[reply.getLength()];
		System.arraycopy(reply.getData(), 0, data, 0, data.length);
		// The reply's ints are read with byteArrayToInt, which reads the least significant byte
		// first. The check expects index key 7 back at offset 8.
		assertEquals(operationId, snmpMainHandler.byteArrayToInt(data, 0));
		assertEquals(7, snmpMainHandler.byteArrayToInt(data, 8));
		assertEquals(paramId, snmpMainHandler.byteArrayToInt(data, 12));
		return data;
	}

	static void assertReply(byte[] reply, int cmdStatus, String value)
	{
		assertEquals(116, reply.length);
		assertEquals(cmdStatus, snmpMainHandler.byteArrayToInt(reply, 4));
		// Reads the value from 100 bytes starting at offset 16, stopping at the first NUL.
		assertEquals(value, snmpMainHandler.byteArrayToString(reply, 16, 100));
	}

	@Test
	public void getAnswersEachTypeAndCallsBack() throws Exception
	{
		assertReply(send(snmpMainHandler.GET_REQUEST, 0, ""), snmpMainHandler.SNMP_OK, "5");
		assertReply(send(snmpMainHandler.GET_REQUEST, 1, ""), snmpMainHandler.SNMP_OK, "abc");
		assertReply(send(snmpMainHandler.GET_REQUEST, 2, ""), snmpMainHandler.SNMP_OK, "1.5");
		// GET calls back with operation 41, and types 1, 2 and 3 stand for INT, CHAR and DOUBLE.
		assertEquals("41 0 5 1", calls.poll(5, TimeUnit.SECONDS));
		assertEquals("41 1 abc 2", calls.poll(5, TimeUnit.SECONDS));
		assertEquals("41 2 1.5 3", calls.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void setStoresLogsAndCallsBack() throws Exception
	{
		assertReply(send(snmpMainHandler.SET_REQUEST, 0, "42"), snmpMainHandler.SNMP_OK, "42");
		assertEquals("42 0 42 1", calls.poll(5, TimeUnit.SECONDS));
		assertEquals(42, handler.snmpRetrieveParam(0, dataVariables.INT_BUFF));
		assertTrue(ParamTest.analysisLog().contains("APP_0=42\n"));
		assertReply(send(snmpMainHandler.GET_REQUEST, 0, ""), snmpMainHandler.SNMP_OK, "42");
	}

	@Test
	public void setOfANonNumberLeavesTheValueAndAnswersError() throws Exception
	{
		// The reply returns the rejected text with SNMP_ERROR.
		assertReply(send(snmpMainHandler.SET_REQUEST, 0, "abc"), snmpMainHandler.SNMP_ERROR, "abc");
		assertReply(send(snmpMainHandler.SET_REQUEST, 2, "x.5"), snmpMainHandler.SNMP_ERROR, "x.5");
		assertEquals(5, handler.snmpRetrieveParam(0, dataVariables.INT_BUFF));
		assertEquals(1.5, handler.snmpRetrieveParam(2, dataVariables.DOUBLE_BUFF), 0.0);
	}

	@Test
	public void unknownParamIdAnswersErrorAndServingGoesOn() throws Exception
	{
		// Ids 3 and -1 lie outside the registered 0 to 2. The GET for id 0 afterwards shows the
		// handler still answers.
		assertReply(send(snmpMainHandler.GET_REQUEST, 3, ""), snmpMainHandler.SNMP_ERROR, "");
		assertReply(send(snmpMainHandler.SET_REQUEST, -1, "1"), snmpMainHandler.SNMP_ERROR, "1");
		assertReply(send(snmpMainHandler.GET_REQUEST, 0, ""), snmpMainHandler.SNMP_OK, "5");
	}

	@Test
	public void packetHelpers()
	{
		// "ab" in 5 bytes is padded with NULs; "abcdef", longer than 5, gives null.
		byte[] text = snmpMainHandler.stringToByteArray("ab", 5);
		assertArrayEquals(new byte[] { 'a', 'b', 0, 0, 0 }, text);
		assertEquals("ab", snmpMainHandler.byteArrayToString(new byte[] { 'x', 'a', 'b', 0, 'c' }, 1, 4));
		assertNull(snmpMainHandler.stringToByteArray("abcdef", 5));
		// Offsets 0 to 12 cover every int position in a 16-byte packet. The bytes do not depend on
		// off: 0x81020304 becomes 04 03 02 81. byteArrayToInt restores it, including the sign bit
		// carried by 0x81.
		for(int off = 0; off <= 12; off++)
		{
			assertArrayEquals(new byte[] { 4, 3, 2, (byte) 0x81 }, snmpMainHandler.intToByteArray(0x81020304, off));
			byte[] packet = new byte[16];
			System.arraycopy(snmpMainHandler.intToByteArray(0x81020304, off), 0, packet, off, 4);
			assertEquals(0x81020304, snmpMainHandler.byteArrayToInt(packet, off));
		}
	}
}
