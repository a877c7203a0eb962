package calraVex;

import java.io.ByteArrayOutputStream;

//*****************************************************************
// This Class collects the parts of a packet to be sent to the SNMP module,
// toArray gives the parts joined in the order they were added
//*****************************************************************

public class ByteArrayList
{
	private ByteArrayOutputStream parts = new ByteArrayOutputStream();

	/**
	 * A null part throws NullPointerException, and the bytes are copied when added.
	 */
	public void add(byte[] part)
	{
		parts.write(part, 0, part.length);
	}

	/**
	 * With nothing added this gives an empty array.
	 */
	public byte[] toArray()
	{
		return parts.toByteArray();
	}
}
