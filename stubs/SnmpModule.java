package calraVex;

import java.io.FileInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Properties;

//*****************************************************************
// Stand-in for the SNMP module, the outside process that turns SNMP GET/SET
// into UDP requests to the application and receives its traps.
// Ports and addresses come from conf/OamSNMP.properties. Run from the project root:
//   java stubs/SnmpModule.java get ID | set ID VALUE | traps
//*****************************************************************

public class SnmpModule
{
	public static void main(String[] args) throws Exception
	{
		Properties props = new Properties();
		props.load(new FileInputStream("conf/OamSNMP.properties"));
		if(args.length == 1 && args[0].equals("traps"))
		{
			DatagramSocket trapSock = new DatagramSocket(Integer.parseInt(props.getProperty("SnmpTrap_Port")));
			System.out.println("Waiting for traps on port " + trapSock.getLocalPort());
			while(true)
			{
				DatagramPacket trap = new DatagramPacket(new byte[65535], 65535);
				trapSock.receive(trap);
				System.out.println("Trap: " + new String(trap.getData(), 0, trap.getLength()));
			}
		}
		if(!((args.length == 2 && args[0].equals("get")) || (args.length == 3 && args[0].equals("set"))))
		{
			System.out.println("Usage: java stubs/SnmpModule.java get ID | set ID VALUE | traps");
			System.exit(2);
		}

		//Request : operationId, cmdStatus, index_key, paramId most significant byte first, then the value
		ByteBuffer request = ByteBuffer.allocate(116);
		request.putInt(args[0].equals("get") ? 41 : 42).putInt(-1).putInt(1).putInt(Integer.parseInt(args[1]));
		if(args.length == 3)
			request.put(args[2].getBytes());

		DatagramSocket sock = new DatagramSocket(Integer.parseInt(props.getProperty("Snmp_Port")));
		sock.setSoTimeout(5000);
		sock.send(new DatagramPacket(request.array(), 116, InetAddress.getByName(props.getProperty("Applicaton_IP")),
			Integer.parseInt(props.getProperty("Application_Port"))));
		DatagramPacket reply = new DatagramPacket(new byte[65535], 65535);
		try
		{
			sock.receive(reply);
		}
		catch(SocketTimeoutException e)
		{
			System.out.println("No reply from the application");
			System.exit(1);
		}

		//Reply : the same four ints least significant byte first, then the value padded with NULs
		ByteBuffer answer = ByteBuffer.wrap(reply.getData(), 0, reply.getLength()).order(ByteOrder.LITTLE_ENDIAN);
		System.out.println("operation=" + answer.getInt() + " status=" + answer.getInt() + " index=" + answer.getInt()
			+ " param=" + answer.getInt() + " value=" + new String(reply.getData(), 16, reply.getLength() - 16).replace("\0", ""));
	}
}
