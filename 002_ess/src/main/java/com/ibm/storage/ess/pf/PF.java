package com.ibm.storage.ess.pf;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Vector;

/* 
 * Set of classes to emulate port forwarding functionality using pure java.
 */
public class PF extends Thread {

	//member variables
	private ServerSocketChannel ssc;
	private InetAddress remoteAddr = null;
	private int localPort = 0;
	private int remotePort = 0;
	protected boolean running;
	private Vector pfProcessors = new Vector();
	private boolean verbose;
	private InetAddress [] allowedHosts;
	
	
	
	/**
	 * Constructor
	 * 
	 * Create a PF object which will listen for connections on the given port and
	 *  forward ALL data to the given ip address and port on the
	 *  remote machine.
	 * 
	 * @param localPort port to listen on locally
	 * @param remoteHost remote hostname/ip address to attempt connection to
	 * @param remotePort port to attempt connection with remotely.
	 * @param verbose true for increased logging information
	 * @param allowedHosts Array of hostnames or IP addresses that are allowed to connect locally and have their traffic forwarded
	 * @throws PFException if there was a problem creating the listening socket, or if the remote parameters are invalid.
	 */
	PF( String localPort, String remoteHost, String remotePort, boolean verbose, String [] allowedHosts) throws PFException {
		super("PF");
		this.verbose = verbose;
		if(this.verbose) System.out.println("PF: Forwarding localhost:"+localPort+" to "+remoteHost+":"+remotePort );
		
		//try to parse the local port
		try{
			this.localPort = Integer.parseInt(localPort);
		} catch(NumberFormatException e) {
			System.out.println("[ERROR]PF: illegal local port given: \""+localPort+"\"");
			if(this.verbose) e.printStackTrace();
			throw new PFException("Illegal local port given: "+localPort);
		}
		//try to create the server socket
		try {
			if(this.verbose) System.out.println("PF: creating server socket channel");
			ssc = ServerSocketChannel.open();
			ssc.socket().bind( new InetSocketAddress(this.localPort));
		} catch(IOException e) {
			System.out.println("[ERROR]PF: cannot create socket on port "+this.localPort);
			if(this.verbose) e.printStackTrace();
			throw new PFException("cannot create socket on port "+this.localPort);
		}
		try {
			setRemoteAddr( remoteHost );
			setRemotePort( remotePort );
			setAllowedHosts( allowedHosts );
		} catch(PFException e) {
			try {
				ssc.close();
			} catch(IOException er) {
				if(this.verbose) er.printStackTrace();
			}
			throw e;
		}
		running = true;
		
	}
	
	//getter methods
	
	/**
	 * get the local port that this PF is listening on.
	 * @return string version of the port.
	 */
	String getLocalPort() { return Integer.toString( localPort ); }
		
	//setter methods
	
	/**
	 * Parses the String as a port and sets the remote port to it.
	 * 
	 * @param port the port to forward to on the remote host
	 * @throws PFException if the port could not be judged valid
	 */
	void setRemotePort( String port ) throws PFException {
		try {
			remotePort = Integer.parseInt( port );
		} catch (NumberFormatException e ) {
			System.out.println("[ERROR]PF: illegal remote port given: \""+port+"\"");
			if(this.verbose) e.printStackTrace();
			throw new PFException("illegal remote port given: \""+port+"\"");
		}
	}//end setRemotePort(String)
	
	/**
	 * Sets the remote hostname/ip address to forward to.  Tries to resolve the hostname, 
	 * if it cannot be resolved throws an Exception, it must be resolvable before 
	 * forwarding will happen.
	 * 
	 * The remote host is not contacted.
	 * 
	 * @param host the host to forward to
	 * @throws PFException if the host could not be found/resolved/parsed.
	 */
	void setRemoteAddr(String host) throws PFException {
		try {
			remoteAddr = InetAddress.getByName( host );
		} catch (UnknownHostException e) {
			System.out.println("[ERROR]PF: cannot resolve host \""+host+"\"");
			if(this.verbose) e.printStackTrace();
			throw new PFException("cannot resolve host \""+host+"\"");
		}
	}//end setRemoteAddr(String)
	
	/**
	 * Sets the allowed hosts to the array of given host names/ip addresses.  Tries to resolve
	 * all of the hostnames.  If they cannot ALL be resolved throws a PFException.
	 * 
	 * The remote hosts are not contacted.
	 * 
	 * @param hosts array of hostnames/ipaddresses to allow to connect.
	 * @throws PFException if any of the hostnames could not be found/resolved/parsed.
	 */
	void setAllowedHosts( String [] hosts ) throws PFException {
		int i = 0;
		if( hosts != null ) {
			InetAddress [] resolved = new InetAddress[ hosts.length ];
			for(; i < hosts.length; i++) {
				try {
					resolved[i] = InetAddress.getByName( hosts[i] );
				} catch( UnknownHostException e ) {
					System.out.println("[ERROR]PF: cannot resolve host \""+hosts[i]+"\"");
					if(this.verbose) e.printStackTrace();
					throw new PFException("cannot resolve host \""+hosts[i]+"\"");
				}
			}//end for
			allowedHosts = resolved;
		} else {
			allowedHosts = null;
		} 
	}//end setAllowedHosts(String)
	
	/**
	 * modify information about how and where this forwarder is forwarding.
	 * 
	 * @param remoteHost name/ip address to connect to
	 * @param remotePort port on remote host to attempt to connect to
	 * @param verbose true for increased logging information
	 * @param allowedHosts Array of hostnames or IP addresses that are allowed to connect locally and have their traffic forwarded
	 * @throws PFException if there was an error resolving the new remote or allowed hosts, or with their port parameters.
	 */
	void modify( String remoteHost, String remotePort, boolean verbose, String[] allowedHosts ) 
		throws PFException 
	{
		this.verbose = verbose;
		if(verbose) System.out.println( "modify called, with remote address "+remoteHost+" , the remote port"+remotePort );
		setRemoteAddr( remoteHost );
		setRemotePort( remotePort );
		setAllowedHosts( allowedHosts );
	}//end modify(String,String)
	
	/**
	 * check to see whether or not hosts from this ip address is allowed to connect to this forwarder.
	 * 
	 * @param addr address to test
	 * @return true if the address is allowed, false if not
	 */
	private boolean hostAllowed(InetAddress addr) {
		boolean allowed = false;
		int i = 0;
		System.out.println("checking whether "+addr +" is allowed to connect");
		if(allowedHosts != null ) {
			for(; i < allowedHosts.length; i++) {
				System.out.println("comparing to "+allowedHosts[i]);
				if(addr.equals(allowedHosts[i])) {
					allowed = true;
					break;
				}
			}
		} else {
			allowed = true;
		}
		return allowed;
	}//end hostAllowed
	
	//thread methods
	
	/**
	 * start listening on the local port for connections
	 * and forwarding them.
	 */
	public void run() {
		SocketChannel lsc, rsc;
		while(running) {
			
			try {
				
				if(verbose) System.out.println("PF: accepting server socket channel");
				lsc = ssc.accept();
				if(verbose) System.out.println("PF: accepted a connection");
				InetAddress ia = lsc.socket().getInetAddress();
				if(hostAllowed(ia)) {
					PFProcessor pfp = new PFProcessor(lsc, ia);
					pfProcessors.add(pfp);
					if(!pfp.running) pfProcessors.remove(pfp);
				} else {
					if(verbose) System.out.println("PF: did not accept connection from host: "+ia);
					lsc.close();
				}
				
			} catch (IOException e) {
				if(running) {
					System.err.println("[ERROR]PF: incoming connection attempt failed");
					if(verbose) e.printStackTrace( System.err ) ;
				}
			}
		}
		
		try {
			ssc.close();
		} catch(IOException e) {
			if(verbose) e.printStackTrace();
		}
			
	}//end run()
	
	/**
	 * stop this PF.
	 * 
	 * This will cause this thread to die, and will kill all current connections
	 * and the processors that were handling them.
	 */
	public void terminate(){
		PFProcessor p = null;
		running = false;
		try {
			ssc.close();
		} catch(IOException e) {
			if(verbose) e.printStackTrace();
		}
		interrupt();
		for(Iterator pfp = new Vector(pfProcessors).iterator(); pfp.hasNext(); ) {
			p = (PFProcessor) pfp.next();
			p.terminate();
		}
	}
	
	//other methods
	
	public static void main( String[] args ) {
		String[] allow = null;
		boolean verbose = false;
		if( args.length < 3 ) {
			System.out.println("usage: java pf <local port> <remote host> <remote port> [-verbose] [-allow <host 1> ... <host n>]");
			System.exit(0);
		} else if (args.length > 3) {
			if( (args[3].compareTo("-verbose") == 0) || (args[3].compareTo("verbose") == 0) ) {
				verbose = true;
				if( args.length > 4 ) {
					if( (args[4].compareTo("-allow") == 0) || (args[4].compareTo("allow") == 0) ) {
						allow = new String[args.length-5];
						System.arraycopy(args, 5, allow, 0, allow.length);
					}
				}
			} else {
				if( (args[3].compareTo("-allow") == 0) || (args[3].compareTo("allow") == 0) ) {
					allow = new String[args.length-4];
					System.arraycopy(args, 4, allow, 0, allow.length);
				}
			}
		}
		try { 
			new PF(args[0], args[1], args[2], verbose, allow).start();
		} catch (PFException e) {	
				e.printStackTrace();
		}
	}//end main
	
	
	//private classes
	
	/**
	 * inner class used to handle one client, and one server.
	 *
	 */
	private class PFProcessor {
		
		//member variables
		private SocketChannel localSocketChannel, 
		remoteSocketChannel;
		private PFHalfDuplexProcessor localToRemote,
		remoteToLocal;
		private InetAddress connectingAddress;
		
		protected boolean running;
		
		/**
		 * the constructor. creates both the local and remote sockets,
		 * and then sets up the processors to handle both sides. 
		 */
		public PFProcessor(SocketChannel lsc,InetAddress ia) {
			localSocketChannel = lsc;
			connectingAddress = ia;
			running = true;
				
			try {
				if(PF.this.verbose) System.out.println("PFProcessor: creating remote socket");
				remoteSocketChannel= SocketChannel.open( new InetSocketAddress(remoteAddr, remotePort) );
				
				if(PF.this.verbose) {
					System.out.println("PFProcessor: local socket channel: "+localSocketChannel);
					System.out.println("PFProcessor: remote socket channel: "+remoteSocketChannel);
				}
				//create half-duplex processors
				localToRemote = new PFHalfDuplexProcessor( localSocketChannel, remoteSocketChannel );
				remoteToLocal = new PFHalfDuplexProcessor( remoteSocketChannel, localSocketChannel );
				
				//start the half-duplex processors
				localToRemote.start();
				remoteToLocal.start();
			} catch(IOException e) {
				System.out.println("[ERROR]PFProcessor: couldn't connect to remote port");
				running = false;
				if(PF.this.verbose) e.printStackTrace();
				try {
					localSocketChannel.close();
				} catch(IOException er) {
					System.out.println("[ERROR]PFProcessor: exception when closing local port");
					if(PF.this.verbose) er.printStackTrace();
				}
			}
			
		}//end const.
		
		//methods
		
		/**
		 * close the sockets (this should throw exceptions in the processors 
		 * and get them to close).
		 */
		public void terminate(){
			running = false;
			pfProcessors.remove(this);
			try {
				localSocketChannel.close();
				// the remote channel is missing if the connection to the remote host failed
				if(remoteSocketChannel != null) remoteSocketChannel.close();
			} catch(IOException e) {
				if(PF.this.verbose) e.printStackTrace();
			}
		}
		
		//private classes
		
		/** 
		 * host a socket to read from, and one to write to, then forward.
		 */
		private class PFHalfDuplexProcessor extends Thread {
			
			//member variables
			private SocketChannel in, 
			out;
			
			private ByteBuffer buffer;
			private int maxRead;
			private static final int BUFFER_SIZE = 65536;
			
			/** 
			 * constructor.
			 */
			public PFHalfDuplexProcessor(SocketChannel lin, SocketChannel lout) {
				super("PFHalfDuplexProcessor");
				in = lin;
				out = lout;
				buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
				maxRead = 0;
			}
			
			//methods
			
			/**
			 * start the flow of data!!
			 */
			public void run() {
				
				int read = 0, written = 0;
				while( running ) {
					
					read = written = 0;
					buffer.clear();
					
					//read off the input socket
					try {
						
						read = in.read(buffer);
						if(read == -1) { //eof was reached
							if(PF.this.verbose) System.out.println("PFHalfDuplexProcessor: EOF reached... terminating");
							terminate();
							break;
						}
					} catch(IOException e) {
						
						if(running) {
							System.out.println("[ERROR]PFHalfDuplexProcessor: problem reading from input stream.... terminating");
							e.printStackTrace();
						}
						terminate();
						break;
					}
					//write it out the out socket
					buffer.flip();
					while( written < read )
						try {
							written = out.write(buffer);
						}catch (IOException e) {
							if(running) {
								System.out.println("[ERROR]PFHalfDuplexProcessor: problem writing to output stream");
								e.printStackTrace();
							}
							terminate();
							break;
						}
				}
			}//end run()
		}//end PFHalfDuplexProcessor class
		
	}//end PFProcessor class
}//end PF class
