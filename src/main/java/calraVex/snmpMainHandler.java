/*
 * Keeps a caller-registered array of typed values and serves it over UDP. An application registers
 * the array, then reads and changes entries through synchronized accessors, and each change
 * rewrites a snapshot in Analysis.log. A background thread started by snmpReqHandler receives
 * request datagrams on the configured application port, decodes a 16-byte header plus value text,
 * answers GET and SET requests to the configured SNMP address and port, and reports each through
 * the callback. SendAlarm and snmpSendTrap send '#'-separated alarm text to a separate trap port.
 * Configuration loads lazily on the first request thread or alarm, so setConfFilePath must come
 * before that, and snmpRegisterParam must come before any accessor or request, since all of them
 * index the stored array.
 */
package calraVex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class snmpMainHandler
{
	/**
	 * Shared by every instance; initConfig replaces it with a fresh Properties each time it runs.
	 */
	public static Properties props ;
	/**
	 * Set by initConfig once all required keys are read; run, SendAlarm and snmpSendTrap check it
	 * so configuration loads only on first use.
	 */
	private boolean confFlag=false;
	

	
	/**
	 * Type codes stored in dataVariables.dataTypes; the request thread uses 0 to mean the
	 * requested index lies outside the array.
	 */
	public static final int INT = 1 ;
	public static final int CHAR = 2 ;
	public static final int DOUBLE = 3 ;
	
	/**
	 * Operation codes accepted by handleParamOp; any other value is rejected with -1.
	 */
	public static final int ADD = 20 ;
	public static final int SUBTRACT = 21 ;
	
	/**
	 * Values matched against the first 32-bit field of an incoming request datagram.
	 */
	public static final int GET_REQUEST = 41;
	public static final int SET_REQUEST = 42;

	/**
	 * Written into the status field of each GET or SET reply.
	 */
	public static final int SNMP_OK = 0;
	public static final int SNMP_ERROR = -1;

	/**
	 * Alarm status and severity codes that snmpSendTrap turns into text in the trap payload.
	 */
	public static final int RAISED = 1;
	public static final int CLEARED = 2;
	public static final int AS_OK = 0;
	public static final int AS_WARNING = 1;
	public static final int AS_CRITICAL = 2;
	public static final int AS_UNKNOWN = 3;
	private static final String HASH="#";

	/**
	 * Set by setConfFilePath; while it is still the initial empty literal, initConfig reads
	 * conf/OamSNMP.properties under the working directory.
	 */
	public String actualPath="";
	
	/**
	 * Filled from the properties file by initConfig; the receive socket in run binds only
	 * applicationPort, and replies and traps go to snmpIP.
	 */
	public String applicationIP = null;
	public int applicationPort = 0;
	public String snmpIP = null;
	public int snmpPort = 0;
	public int snmpTrapPort=0;
	public int traceLevel = 0;
	public String logPath = null;

	/**
	 * Number of OID_n keys read by initConfig; oidUsed holds them in order, so OID_1 sits at index
	 * 0.
	 */
	public int oidCount = 0;
	public List<String> oidUsed = new ArrayList<String>();

	/**
	 * Called for every GET and SET after it is handled; the no-argument constructor leaves it
	 * null, and the request thread then throws a NullPointerException when it reaches the
	 * callback.
	 */
	public HandleCallback callback ;

    /**
     * Null until snmpRegisterParam runs. It holds the caller's array itself, so the caller and
     * this class see the same elements, and it is shared between the request thread and the
     * synchronized methods.
     */
    dataVariables[] dataVarsToStore ;
    
    
    /**
     * Decoded fields of one request; the thread changes the status and value in place and packs
     * the same object back as the reply.
     */
    public class snmpdataVariables
    {
    	int operationId ;
    	int cmdStatus ;
    	int index_key ;
    	int paramId ;
    	String paramValueBuffer ;
    }


	/**
	 * Only stores the callback; configuration is not loaded here.
	 */
	public snmpMainHandler(HandleCallback callbackobj)
	{
		callback=callbackobj;
	}
	
	public snmpMainHandler()
	{
	}
    
	//check a string Variable for NULL or Length = 0
	public int checkForNull(String value)
	{
		// Only null or zero length fails; a value made of spaces passes.
		if((value==null) || (value.length()<=0))
		{
			System.out.println("Check Configuration file");
			return -1;
		}
		else
			return 0;

	}
  
    /**
     * Decodes at most l bytes starting at s with the platform charset, stopping at the first zero
     * byte. For bytes 'a','b',0 and l of 100 it returns "ab".
     */
    public static String byteArrayToString(byte[] b,int s, int l)
    {
    	 
        int count=0;
        for(int i=0;i<l;i++)
        {
            if(b[s+i]==0)
                break;
            ++count;
        }
        return new String(b,s,count);
    }
    
    public static int byteArrayToInt(byte[] b,int s)
    {
        // Reads four bytes least significant first, so bytes 1,0,0,0 give 1. b[s+3] needs no mask
        // because the 24-bit shift pushes its sign-extended upper bits out.
        int val=(b[s+3]<<(8*3))|(b[s+2]&0xff)<<(8*2)|(b[s+1]&0xff)<<(8*1)|(b[s+0]&0xff)<<(8*0);
        System.out.println("value :"+ val);
        return val;
    }
    
    public static byte [] intToByteArray(int value,int off)
     {
		try
		{
	        // Writes least significant byte first, so 42 becomes 42,0,0,0.
	        byte[] b = new byte[4];
	        b[0] = (byte) (value >>> 8*(0));
	        b[1] = (byte) (value >>> 8*(1));
	        b[2] = (byte) (value >>> 8*(2));
	        b[3] = (byte) (value >>> 8*(3));
	        return b ;	
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
    /**
     * Returns a zero-padded array of exactly cap bytes holding msg in the platform charset, or
     * null for a null msg. A message longer than cap bytes overruns ret inside the copy loop, and
     * the catch turns that into null.
     */
    public static byte[] stringToByteArray(String msg,int cap)
    {
       try
    { 
        if(msg == null)
            return null;
        byte [] ret = new byte[cap];
        byte [] temp = msg.getBytes();
        for (int i = 0; i < cap; i++)
        {
            ret[i]=0;
        }
        for (int i = 0; i < temp.length; i++)
        {
            ret[i]=temp[i];
        }
        return ret;
    }
       catch(Exception e)
       {
    	   e.printStackTrace();
    	   return null;
       }
    }
    
	/**
	 * Keeps a reference to the array rather than a copy, then writes the first Analysis.log
	 * snapshot. It always returns 0, and a null array throws at the size print.
	 */
	public int snmpRegisterParam( dataVariables[] dataVarsReg)
	{
     
       System.out.println("Array Size Recieved is = "+dataVarsReg.length ) ;
       this.dataVarsToStore = dataVarsReg ;
       System.out.println("snmpRegisterParam Function called");
       parametersLogging(this.dataVarsToStore);
       return 0;
	}

	/**
	 * The second argument only picks this overload for int results. An entry that is not INT
	 * returns -1, which looks the same as a stored -1. An index outside the array throws.
	 */
	public synchronized int snmpRetrieveParam(int regVariable,int funcType)
	{
		 int retvalue = 0 ;
		 System.out.println("Data Type Value is "+dataVarsToStore[regVariable].dataTypes );
		 if(dataVarsToStore[regVariable].dataTypes == INT)
		 {
			 retvalue = this.dataVarsToStore[regVariable].intData ;
			 System.out.println("snmpRetrieveParam(int regVariable,int funcType) Function called");
		 }
		 else 
		 {
			 System.out.println("No type Match :: Error "); 
			 return -1 ;
		 }
		 return retvalue ;
	}

	/**
	 * The second argument's type selects this overload. A non-DOUBLE entry prints an error and
	 * returns 0.0, which looks the same as a stored zero.
	 */
	public synchronized double snmpRetrieveParam(int regVariable,double funcType)
	{
		double doubleValue=0.00 ;
		 System.out.println("Data Type Value is "+dataVarsToStore[regVariable].dataTypes );
		 if(dataVarsToStore[regVariable].dataTypes == DOUBLE)
		 {
			 doubleValue = this.dataVarsToStore[regVariable].doubleData ;
		 }
		 else 
		 {
			 System.out.println("No type Match :: Error ");
		 }
		System.out.println("snmpRetrieveParam(int regVariable,double funcType) Function called");
		 return doubleValue ;
	}

	/**
	 * Returns the string "-1" for a non-CHAR entry, and null for a CHAR entry whose text was never
	 * set.
	 */
	public synchronized String snmpRetrieveParam(int regVariable,String funcType)
	{
		String retString = null ; 
		 System.out.println("Data Type Value is "+dataVarsToStore[regVariable].dataTypes );
		 if(dataVarsToStore[regVariable].dataTypes == CHAR)
		 {
			 retString = dataVarsToStore[regVariable].strData ;
			 System.out.println("snmpRetrieveParam(int regVariable,String funcType) Function called");
		 }
		 else 
		 {
			 System.out.println("No type Match :: Error ");
			 return "-1" ;
		 }
		 return retString ;
	}

	/**
	 * Writes intData without checking dataTypes, so on a DOUBLE or CHAR entry the new value lands
	 * in a field that GET and the log never read for that entry. It rewrites the log on every call
	 * and always returns 0.
	 */
	public synchronized int snmpUpdateParam(int regVariable,int dataVal)
	{
		 System.out.println("Data Type Value is "+dataVarsToStore[regVariable].dataTypes );
		 {
			this.dataVarsToStore[regVariable].intData = dataVal ;
			 parametersLogging(this.dataVarsToStore);
		 }

		 System.out.println("snmpUpdateParam(int regVariable,int dataVal) Function called");
		 return 0 ;
	}

	/**
	 * Like the int overload: no type check, the log is rewritten, and 0 is returned.
	 */
	public synchronized int snmpUpdateParam(int regVariable,String dataVal)
	{
		 System.out.println("Data Type Value is "+dataVarsToStore[regVariable].dataTypes );
		 {
			this.dataVarsToStore[regVariable].strData = dataVal ;
			 parametersLogging(this.dataVarsToStore);
		 }
		 System.out.println("snmpUpdateParam(int regVariable,String dataVal) Function called");
		 return 0 ;
	}


	/**
	 * Like the int overload: no type check, the log is rewritten, and 0 is returned.
	 */
	public synchronized int snmpUpdateParam(int regVariable,double dataVal)
	{
		 System.out.println("Data Type Value is "+dataVarsToStore[regVariable].dataTypes );
		 {
			this.dataVarsToStore[regVariable].doubleData = dataVal ;
			 parametersLogging(this.dataVarsToStore);
		 }
		 System.out.println("snmpUpdateParam(int regVariable,double dataVal) Function called");
		 return 0 ;
	}


	/**
	 * Adds or subtracts valToIncr on an INT or DOUBLE entry; for example intData 10 with ADD and 5
	 * becomes 15. Int results wrap on overflow. A CHAR entry or an unknown operation returns -1
	 * and leaves the log untouched.
	 */
	public synchronized int handleParamOp(int regVariable,int valToIncr,int operation)
	{
		 if(operation == ADD)
		 {
			 if(dataVarsToStore[regVariable].dataTypes == INT)
				 dataVarsToStore[regVariable].intData += valToIncr ;
			 else if(dataVarsToStore[regVariable].dataTypes == DOUBLE)
				 dataVarsToStore[regVariable].doubleData += valToIncr ;
			 else
			 {
				 System.out.println("Invalid Operation");
				 return -1 ;
			 }
		 }
		 else if(operation == SUBTRACT)
		 {
			 if(dataVarsToStore[regVariable].dataTypes == INT)
				 dataVarsToStore[regVariable].intData -= valToIncr ;
			 else if(dataVarsToStore[regVariable].dataTypes == DOUBLE)
				 dataVarsToStore[regVariable].doubleData -= valToIncr ;
			 else 
			 {
				 System.out.println("Invalid Operation");
				 return -1 ;
			 }
		 }
		 else 
		 {
			  System.out.println("Invalid Operation");
			  return -1 ;
		 }
		 // Only successful changes reach this point, so the snapshot is rewritten only when a
		 // value changed.
		 parametersLogging(this.dataVarsToStore);
		
		 return 0 ;
	}
	
	/**
	 * Rebuilds Analysis.log in the working directory: a timestamped banner, then one APP_i=value
	 * line per stored entry, then a closing row of '#'. It always returns 0, even when writing
	 * fails.
	 */
	public synchronized int parametersLogging(dataVariables[] dataVarsReg)
	{
		int retCode = 0 ;
		RandomAccessFile analysisFile = null;
		File extAnalysisFile = new File("./","Analysis.log") ;
		try 
		 {
			// If the file already exists, createNewFile returns false and the file is deleted and
			// created again. This empties it, because opening with "rw" below would otherwise keep
			// any old bytes past the new end.
			if (!extAnalysisFile.exists())
			 {
				 extAnalysisFile.createNewFile();
			 }
			 else
			 {
					if(!extAnalysisFile.createNewFile())
					{
						if(extAnalysisFile.delete())
							{
			 					extAnalysisFile.createNewFile();
							}
					}
			 }
			 Date d = new Date();
					  String mytimestamp = "dd-MMM-yyyy HH:mm:ss";
					  String myDate = new SimpleDateFormat(mytimestamp).format(d);
			 analysisFile = new RandomAccessFile(extAnalysisFile, "rw");
			 	for(int i=0;i<(80);i++)
		 			analysisFile.writeBytes(HASH);
			 analysisFile.writeBytes("\n");
		 	analysisFile.writeBytes("#	"+"Updateded on : "+myDate+"\n");
	 		for(int i=0;i<(80);i++)
		 		analysisFile.writeBytes(HASH);
	 		analysisFile.writeBytes("\n");
	 		// Lines come from the stored array, so snmpRegisterParam must have run first. For an
	 		// INT entry 0 holding 15 the line is APP_0=15. writeBytes keeps only the low byte of
	 		// each character.
	 		int var_count = dataVarsToStore.length ;
	 		analysisFile.writeBytes("\n############################	SNMP Variable ###################################\n") ;
	 		for(int i=0;i < var_count ;i++)
	 		{
				 if(dataVarsToStore[i].dataTypes == INT)
				 {
					 analysisFile.writeBytes("APP_"+i+"="+dataVarsToStore[i].intData+"\n");
				 }

				 else if(dataVarsToStore[i].dataTypes == DOUBLE)
				 {
					 analysisFile.writeBytes("APP_"+i+"="+dataVarsToStore[i].doubleData+"\n");
				 }

				 else if(dataVarsToStore[i].dataTypes == CHAR)
				 {
					 analysisFile.writeBytes("APP_"+i+"="+dataVarsToStore[i].strData+"\n");
				 }
				 else 
				 {
					 // An unknown type code writes no line for that index, so the APP_ numbers in
					 // the file can skip.
					 System.out.println("No type Match :: Error ");
					
				 }
			}
	 		for(int i=0;i<(80);i++)
		 			analysisFile.writeBytes(HASH);
			 analysisFile.writeBytes("\n");
		 	analysisFile.close();
	 	retCode = 0 ;

		} catch (Exception e)
		{
		// Failures are only printed, and the caller still gets 0.
		try
		{
			if(analysisFile != null)
				analysisFile.close();
		}
		catch(Exception exx)
		{
			System.out.println("Exception in closing Analysis.log");		
		}
		retCode = 0 ;
		System.out.println("Exception in Handling Analysis.log");
			
		}
	 	return retCode;
	}
	
	
	
	/**
	 * Reads four bytes most significant first. The shift distances grow with s, but Java uses only
	 * the low five bits of an int shift distance, so for s of 4, 8 or 12 they reduce to 24, 16, 8
	 * and 0, the same as for s of 0. Bytes 0,0,0,41 give 41.
	 */
	int ntohl(byte[] b ,int s)
    {
        return (b[s+0]<<(8*(s+3)))|(b[s+1]&0xff)<<(8*(s+2))|(b[s+2]&0xff)<<(8*(s+1))|(b[s+3]&0xff)<<(8*(s+0));
    }
 
   /**
    * Class name : snmpReqHandlerFunc
    * This is a thread task which handles
    * the GET/SET packet from SNMP module
    */
    
    public class snmpReqHandlerFunc implements Runnable
    {
    	/**
    	 * Replaced by each received packet's buffer before decoding.
    	 */
    	byte[] receive_data = new byte[1024];
    
    	DatagramSocket socketRecv ;
    	DatagramSocket socketSend;
    	InetAddress IPAddress ;
    	public void run()
    	{
    		// Loads configuration on the thread's first run unless an earlier alarm already did.
    		if(!confFlag)
    		{
    			initConfig();
    		}
        	try
        	{      		
    			// Binds the listening port on all local addresses; any setup failure ends the
    			// whole process.
    			socketRecv = new DatagramSocket(applicationPort);
    			socketSend = new DatagramSocket();
    			IPAddress = InetAddress.getByName(snmpIP);           		
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        		System.exit(1);
        	}
 
        	// Serves one request per pass, forever. A fresh 65535-byte buffer on each pass leaves
        	// zeros past the received length, and the first zero ends the value text.
        	while(true)
        	{
        		ByteArrayList msgArr = new ByteArrayList();
            	snmpdataVariables data = new snmpdataVariables();
            	byte[] receive_buf = new byte[65535] ;
        		DatagramPacket receive_pkt = new DatagramPacket(receive_buf,receive_buf.length);

				try
				{
		    		socketRecv.receive(receive_pkt);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					System.exit(1);
				}
	   			receive_data = receive_pkt.getData();
	        	// Request layout: four 32-bit fields read most significant byte first, then up to
	        	// 100 bytes of value text ending at the first zero byte.
	        	data.operationId=ntohl(receive_data, 0);
	        	data.cmdStatus=ntohl(receive_data, 4);
	        	data.index_key=ntohl(receive_data,8);
	        	data.paramId=ntohl(receive_data, 12);
	        	data.paramValueBuffer=byteArrayToString(receive_data, 16,100);
	        	
	        	
	    			System.out.println("Recieved Operation Id is = "+data.operationId ) ;
	    			System.out.println("Recieved Command Status is =  "+data.cmdStatus)  ;
	    			System.out.println("Recieved Operation Id is Index Key = "+data.index_key)  ;
	    			System.out.println("Recieved Operation Id is Param Id = "+data.paramId )  ;
	    			System.out.println("Recieved Operation Id is ParamValue Buffer = "+data.paramValueBuffer )  ;
	        	
	    		   	System.out.println("Operation Id  =  "+data.operationId) ;   
	        		if(data.operationId==GET_REQUEST)
					{
       					int correctId=data.paramId ;
       					// An out-of-range paramId gives type 0, which falls to the error branch
       					// below instead of indexing the array.
       					int type = (correctId>=0 && correctId<dataVarsToStore.length) ? dataVarsToStore[correctId].dataTypes : 0 ;
       				
       				    
       					System.out.println("Var  Id is == "+correctId) ;
       					
       					// The value is answered as text: an INT 15 becomes "15" and a DOUBLE 2.5
       					// becomes "2.5".
       					if(type==INT)
       					     {
       						       data.paramValueBuffer=Integer.toString(dataVarsToStore[correctId].intData);
       						       data.cmdStatus=SNMP_OK;
       					     }
       							else if(type==DOUBLE)
       							   {
       								    data.paramValueBuffer=Double.toString(dataVarsToStore[correctId].doubleData);
       								    data.cmdStatus=SNMP_OK;
       							   }
       									else if(type==CHAR)
       										{
       											data.paramValueBuffer=dataVarsToStore[correctId].strData;
       											data.cmdStatus=SNMP_OK;
       										}
       												else
       												{
       													System.out.println("Error :: No Matching DataTypes");
       													data.cmdStatus = SNMP_ERROR ;
       												}

						// The callback runs before the reply is sent, with type 0 for an unknown
						// index.
						callback.callBackFunction(GET_REQUEST,correctId,data.paramValueBuffer,type);

	       				//Pack the data to be sent into a byte array
		                
	    			   msgArr.add(intToByteArray(data.operationId, 0));
	    			    // Each reply field is written least significant byte first. A full reply
	    			    // is 116 bytes: the 16-byte header plus the value padded to 100 bytes.
	    			    msgArr.add(intToByteArray(data.cmdStatus, 4));
	    			    msgArr.add(intToByteArray(data.index_key, 8));
	    			    msgArr.add(intToByteArray(data.paramId, 12));
	    			    // A null value, or one longer than 100 bytes, yields null here, and the
	    			    // reply then holds only the 16-byte header.
	    			    if(stringToByteArray(data.paramValueBuffer, 100)!=null)
	    			    	msgArr.add(stringToByteArray(data.paramValueBuffer, 100));
	    			    else
	    			    	System.out.println("Value of parameter in GET request is NULL");

	    			    byte[] transmit_data = msgArr.toArray();
						//Create outbound data packet
	    			    DatagramPacket transmit_pkt = new DatagramPacket(transmit_data, transmit_data.length, IPAddress, snmpPort);
						//Send packet out
	                    try
	                    {
	                    	// A send failure ends the whole process.
	                    	socketSend.send(transmit_pkt);
	                    }
	                    catch(Exception e)
	                    {
	                    	e.printStackTrace();
	            			System.exit(1);
	                    }

					
    		 
	    			   
	    		   }
	    	   //else if Condition for SET Request
	    	   else if(data.operationId==SET_REQUEST)
	    	   {
					
       				int correctId=data.paramId ;
       				// Same range check as for GET.
       				int type = (correctId>=0 && correctId<dataVarsToStore.length) ? dataVarsToStore[correctId].dataTypes : 0 ;
       				
       				    
       					System.out.println("Var  Id is == "+correctId) ;
	    			  // Locks the same monitor as the synchronized methods, so a SET cannot
	    			  // interleave with snmpUpdateParam, handleParamOp or a log rewrite.
	    			  synchronized (snmpMainHandler.this) 
	    			  {
	    				  
       					


	       				 if(type==INT)
	       				 {
	       						 try
	       						 	  {
	            						 // Text that does not parse, such as "abc", leaves the
	            						 // stored value unchanged and sets SNMP_ERROR.
	            						 dataVarsToStore[correctId].intData=Integer.parseInt(data.paramValueBuffer);
	            						 data.cmdStatus = SNMP_OK;	       						 
	            						
	       						      }
	       						 catch (Exception e)
	       						 		{
	       						 			e.printStackTrace();
	       						 			data.cmdStatus = SNMP_ERROR ;
	       						 		}

	       				 }
	       				 
	       			  else if(type==DOUBLE)
	       			  		{
		       					try 
		       						{
		       							dataVarsToStore[correctId].doubleData=Double.parseDouble(data.paramValueBuffer);
		       							data.cmdStatus = SNMP_OK;
				
									} 
		       					catch (Exception e) 
		       						{
										e.printStackTrace();
										data.cmdStatus = SNMP_ERROR ;
									}
	       			  }
	       			  else if(type==CHAR)
	       			  {
	       					   dataVarsToStore[correctId].strData=data.paramValueBuffer;
	       					   data.cmdStatus = SNMP_OK;
	       			  }
	       			  else 
	       			  {
	       				  System.out.println("Error :: No Matching DataTypes");
	       				  data.cmdStatus = SNMP_ERROR ;
	       			  }
             	 }
	       			//Pack the data to be sent into a byte array
	       			msgArr.add(intToByteArray(data.operationId, 0));
		   			 // The reply echoes the received value text with the new status, in the same
		   			 // layout as a GET reply.
		   			 msgArr.add(intToByteArray(data.cmdStatus, 4));
		   			 msgArr.add(intToByteArray(data.index_key, 8));
		   			 msgArr.add(intToByteArray(data.paramId, 12));
		   			 if(data.paramValueBuffer != null)
		   			    	msgArr.add(stringToByteArray(data.paramValueBuffer, 100));
		   			    else
		   			    	System.out.println("Value of parameter in GET request is NULL");

		   			byte[] transmit_data = msgArr.toArray();

		   			DatagramPacket transmit_pkt = new DatagramPacket(transmit_data, transmit_data.length, IPAddress,snmpPort);
		   			try
		   			{
		   				socketSend.send(transmit_pkt);
		   			}
					catch(Exception e)
					{
					   	e.printStackTrace();
					   	System.exit(1);
					 }
					// Runs after the reply even on error, so the log is rewritten and the callback
					// told of every SET, whatever its status.
					parametersLogging(dataVarsToStore);
					callback.callBackFunction(SET_REQUEST,correctId,data.paramValueBuffer,type);

	    	   }

	    	   else{
	    				   // Unknown operation ids get no reply.
	    				   System.out.println("No Matching GET/SET Request");
	    			   } 
        	}	
    	}            
   }
	

    
    
    
	/**
	 * Starts one new request thread per call, each with its own sockets; returns -1 only if
	 * starting the thread throws.
	 */
	public int snmpReqHandler()
	{	
		try
		{
		    new Thread(new snmpReqHandlerFunc()).start();
		}
		catch(Exception e)
		{
			System.out.println("Unable To Start thread for snmpReqHandlerFunc");
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * Takes effect only if called before configuration is first loaded, because later loads are
	 * skipped once confFlag is set.
	 */
	public int setConfFilePath(String path)
	{
		actualPath=path;
		return 0;
	}
   private int initConfig()
   {
    		props = new Properties();
    		FileInputStream file = null;
    		String baseDir="";
    		
    		try
    		{
    			if(actualPath=="")
    			{
    				// Backslashes become slashes so the path is built the same way on every
    				// platform.
    				baseDir = new File( "." ).getCanonicalPath().replace('\\','/');
    				props.load(new FileInputStream( baseDir + "/conf/OamSNMP.properties" ));
    			}
    			else
    			{
    		
    				props.load(new FileInputStream(actualPath));
    			}


    			if(checkForNull(props.getProperty("Applicaton_IP"))==0)
    			{
    				
					applicationIP=props.getProperty("Applicaton_IP");
					// Resolves the address only as a check; an unresolvable host throws and the
					// catch below ends the process.
					InetAddress.getByName(applicationIP);
					System.out.println("Application IP  = [" + applicationIP + "]");
				}
    			
    			else
    			{
    				System.out.println("Application IP not given");
    				System.exit(1);
    			}
    				
                    

    			if(checkForNull(props.getProperty("Application_Port"))==0)
    			{
	    			// A non-numeric port throws NumberFormatException, which the catch below also
	    			// turns into an exit.
	    			applicationPort=Integer.parseInt(props.getProperty("Application_Port"));
	    			
	    			System.out.println("Application Port = [" +  applicationPort + "]");
		    	}
    			else
    			{
    				System.out.println("Application Port not given");
	    			System.exit(1);
    			}

    			
    			
    			if(checkForNull(props.getProperty("Snmp_IP"))==0)
    			{
	    			snmpIP=props.getProperty("Snmp_IP");
	    			System.out.println("SNMP IP  = [" + snmpIP + "]");
		    	}
    			else
    			{
    				System.out.println("SNMP IP not given");
	    			System.exit(1);
    			}

    			if(checkForNull(props.getProperty("Snmp_Port"))==0)
    			{
	    			snmpPort=Integer.parseInt(props.getProperty("Snmp_Port"));
	    			System.out.println("Snmp Port = [" + snmpPort + "]");
    			}
				else
				{
					System.out.println("SNMP Port not given");
					System.exit(1);
				}

    			if(checkForNull(props.getProperty("SnmpTrap_Port"))==0)
	    		{
	    			snmpTrapPort=Integer.parseInt(props.getProperty("SnmpTrap_Port"));
	    			System.out.println("Snmp Trap Port = [" + snmpTrapPort + "]");
    			}
				else
				{
					System.out.println("SNMP Trap Port not given");
					System.exit(1);
				}


    			// For example, No_of_trapsOID=2 requires OID_1 and OID_2, and OID_1 then sits at
    			// index 0 of oidUsed. A missing OID exits the process.
    			if(checkForNull(props.getProperty("No_of_trapsOID"))==0)
	    		{
	    			oidCount=Integer.parseInt(props.getProperty("No_of_trapsOID"));
	    			System.out.println("Number of OID = [" + oidCount + "]");
	
	    			for(int i=0;i<oidCount;i++)
	    			{
	    				if(checkForNull(props.getProperty("OID_" + (i +1)))==0)
	    					oidUsed.add(props.getProperty("OID_" + (i + 1)));
	    				else
						{
							System.out.println("OID_" + (i +1) +" is not specified.");
							System.exit(1);
						}
	    			}
    			}
    			else
				{
					System.out.println("Number of OID not specified");
					System.exit(1);
				}


			} 
    		
    		catch (Exception e) 
			{
				e.printStackTrace();
				System.exit(1);
			}
    		// Reached only when every required key was read, since each failure exits first.
    		confFlag=true;
    		return 0;


    }
    
    
    /**
     * Method name : SendAlarm
     * No. of Parameters : 4
     *
     * Function Description:
     * This method is used to Send Alarm to SNMP module
     *
     */


    public int SendAlarm(String smAlarmInfo, int alarmId,String alarmStatus ,String processName) throws IOException
    {
    	// Loads configuration on first use, as the request thread does.
    	if(!confFlag)
    		initConfig();
    	// "RAISED" sends a trap with alarmPerc 1 and WARNING severity, and "CLEARED" sends
    	// alarmPerc 0 with OK. Any other string sends nothing, 0 is returned either way, and a
    	// null status throws.
    	if(alarmStatus.equals("RAISED"))
    		{snmpSendTrap(alarmId,1,processName,RAISED,AS_WARNING,smAlarmInfo);}
    	else if(alarmStatus.equals("CLEARED"))
   		{snmpSendTrap(alarmId,0,processName,CLEARED,AS_OK,smAlarmInfo);}
    	return 0;
    }
    
    
    /**
     * Method name : snmpSendTrap
     * No. of Parameters : 6
     *
     * Function Description:
     * This method is used to Send Alarm to SNMP module
     *
     */

    public int snmpSendTrap(int oidIndex,int alarmPerc,String processName,int alarmStatus,int alarmSeverity,String alarmInfo) throws IOException
    {
    	if(!confFlag)
    		initConfig();
    	System.out.println("SendTrap Called for first time");
		String AlarmStatusMessage = null;
    	String AlarmSeverityMessage = null;


    	// An unknown status or severity leaves its text null, which the concatenation below writes
    	// as "null".
    	if(alarmStatus==RAISED)
    	{
    		AlarmStatusMessage="RAISED";
    	}
    	else if((alarmStatus==CLEARED))
    	{
    		AlarmStatusMessage="CLEARED";
    	}
    	else
		{
			System.out.println("Invalid alarm status (RAISED/CLEARED)");
		}

    	if(alarmSeverity==AS_OK)
    	{
    		AlarmSeverityMessage="OK";
    	}
    	else if(alarmSeverity==AS_WARNING)
    	{
    		AlarmSeverityMessage="WARNING";
    	}
    	else if((alarmSeverity==AS_CRITICAL))
    	{
    		AlarmSeverityMessage="CRITICAL";
    	}
    	else if((alarmSeverity==AS_UNKNOWN))
    	{
    		AlarmSeverityMessage="UNKNOWN";
    	}
    	else
		{
			System.out.println("Invalid alarm severity (OK/WARNING/CRITICAL/UNKNOWN)");
		}



        String alarmOID;

		// oidIndex counts from 1. A value of 0 or above oidCount throws IndexOutOfBoundsException
		// out of this method before any socket is opened.
		alarmOID=oidUsed.get(oidIndex-1);

		if(alarmInfo==null)
		{
			alarmInfo="";
		}

    	// Fields are joined with '#'; for example OID X, alarmPerc 1, process p and info disk give
    	// "X#1#p#RAISED#WARNING#disk". A null alarmInfo becomes an empty last field.
    	String trap_data=alarmOID+HASH+alarmPerc+HASH+processName+HASH+AlarmStatusMessage+HASH+AlarmSeverityMessage+HASH+alarmInfo;

        // Encoded with the platform charset.
        byte transmit_data[] = trap_data.getBytes();

        // A new socket is made for each trap and closed in the finally block; a send failure ends
        // the whole process.
        DatagramSocket sendTrapSock=new DatagramSocket();
        try
        {
        InetAddress IPAddress = InetAddress.getByName(snmpIP);
        
        DatagramPacket transmit_pkt = new DatagramPacket(transmit_data, transmit_data.length, IPAddress, snmpTrapPort);
		sendTrapSock.send(transmit_pkt);
	
        }
        catch(Exception e)
        {
        	e.printStackTrace();
    		System.exit(1);
    		return -1;
        }
        finally
        {
			sendTrapSock.close();
		}

       return 0;
	}			    					
}
