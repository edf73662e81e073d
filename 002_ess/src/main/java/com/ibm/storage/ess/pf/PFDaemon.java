/*
 * Runs a control daemon that reads one serialized PFCommand per connection and starts, retargets
 * or shuts down PF forwarders; main either launches that daemon thread or acts as a client that
 * builds a command from its arguments and sends it to the daemon on this machine. Forwarders live
 * in a vector and are matched by their local port string, so a second forward for the same port
 * changes the existing forwarder instead of binding again. A close command terminates every
 * forwarder and ends the accept loop.
 */
package com.ibm.storage.ess.pf;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.Vector;

/**
 * The PFDaemon runs on the "server" side, to which connections will be made,
 * it listens for connections from the user interface, and starts/stops forwarders
 * appropriately. 
 * 
 *
 */
public class PFDaemon extends Thread {
	
	/**
	 * Default port this daemon uses when listening for socket connections.
	 */
	public static int PF_DAEMON_PORT = 5678;
	
	//member variables
	private boolean running;
	private ServerSocket sock;
	/**
	 * Read only once, when run opens the server socket, so changing PF_DAEMON_PORT after that has
	 * no effect on a running daemon.
	 */
	private int portNumber = PF_DAEMON_PORT;
	private Vector forwarders = new Vector();
	private boolean verbose = false;
	
	
	/**
	 * create a new PFDaemon object.
	 * 
	 * @param verbose set to true for increased logging information
	 */
	public PFDaemon( boolean verbose ) {
		super("PFDaemon");
		running = true;
		this.verbose = verbose;
	}
	
	
	/**
	 * Begin listening for connections from the UI.
	 */
	public void run() {
		PFCommand cmd;
		ObjectInputStream ois;
		Socket s = null;
		PF pf;
		Iterator it; 
		int i = 0;
		
		try {
			if( verbose ) System.out.println( "creating server socket" );
			sock = new ServerSocket( portNumber );
		} catch (IOException e ) {
			System.out.println("[ERROR]PFDaemon: unable to open socket on port" +portNumber+" exiting.");
			System.exit(0);
		} catch (Exception e) {
			if(verbose) e.printStackTrace();;
		}	
		
		while(running) {
			try {
				if( verbose) System.out.println( "accepting server socket" );
				s = sock.accept();
				// getByInetAddress returns null when no interface on this host owns the peer
				// address, so only connections from this machine's own addresses get through; the
				// finally block still closes the rejected socket after continue.
				if( NetworkInterface.getByInetAddress( s.getInetAddress() ) == null ) {
					if(verbose) System.out.println( "PFDaemon: rejecting non-local connection from " + s.getInetAddress() );
					continue;
				}
				// Bounds the wait in readObject to 30 seconds, so a connected client that never
				// sends cannot stall the single accept loop; the timeout surfaces as an
				// IOException.
				s.setSoTimeout( 30000 );
				ois = new ObjectInputStream( s.getInputStream() ) {
					// Only PFCommand, String and String[] may be resolved; any other class in the
					// stream raises InvalidClassException, which is an IOException, so the daemon
					// logs it and keeps accepting.
					protected Class resolveClass( ObjectStreamClass desc ) throws IOException, ClassNotFoundException {
						String name = desc.getName();
						if( !name.equals( PFCommand.class.getName() ) &&
							!name.equals( String.class.getName() ) &&
							!name.equals( String[].class.getName() ) ) {
							throw new InvalidClassException( name, "unexpected class in command stream" );
						}
						return super.resolveClass( desc );
					}
				};
				
				cmd = (PFCommand) ois.readObject();
				
				switch( cmd.type ) {
					case PFCommand.PF_CMD_STOP:
						if(verbose) System.out.println( "PFDaemon: Stop command not yet supported" );
						//not yet working
						break;
					case PFCommand.PF_CMD_FORWARD:
						if(verbose) System.out.println( "PFDaemon: received forward command");
						// Scans every forwarder and retargets each one whose port string equals
						// the command's; i becomes 1 on any match so no new PF is created. The
						// match is textual: a forwarder reports "8080", so a command carrying
						// "08080" finds no match and a new PF tries to bind 8080 again.
						it = forwarders.iterator();
						i = 0;
						while(it.hasNext()) {
							pf = (PF) it.next();
							if(verbose) {
								System.out.println("looking for a match, forwarder is using port ["+pf.getLocalPort()+"]");
								System.out.println("we are trying to use port ["+cmd.localPort+"]");
							}
							if(pf.getLocalPort().compareTo(cmd.localPort) == 0) {
								i = 1;
								try {
									pf.modify( cmd.remoteIP, cmd.remotePort, verbose, cmd.allowedHosts );
								} catch( PFException e ) {
									System.out.println("Exception thrown when trying to modify forward:");
									e.printStackTrace();
								}
							}
						}//end while
						if( i == 0 ) {
							try {
								pf = new PF(cmd.localPort, cmd.remoteIP, cmd.remotePort, verbose, cmd.allowedHosts );
								forwarders.add(pf);
								pf.start();
							} catch(PFException e) {
								System.out.println("Exception thrown when trying to create forward:");
								e.printStackTrace();
							}
						}
						break;
					case PFCommand.PF_CMD_CLOSE:
						if(verbose) System.out.println( "PFDaemon: received close command" );
						// Clearing running lets this command finish and then ends the while loop,
						// after which the server socket is closed.
						running = false;
						it = forwarders.iterator();
						while(it.hasNext()) {
							pf = (PF) it.next();
							pf.terminate();
						}
						break;
				}
			} catch (IOException e) {
				System.out.println("[ERROR]PFDaemon: Caught IOException while reading from stream... closing socket");
				if(verbose) e.printStackTrace();
				if( s != null ) {
					try { s.close(); } catch(IOException er) { if(verbose) er.printStackTrace(); }
				}
			} catch (ClassNotFoundException e) {
				System.out.println("[ERROR]PFDaemon: Deserialization error... either bad jar or uncooperative client. Exiting.");
				if(verbose) e.printStackTrace();
				System.exit(0);
			} catch (Exception e) {
				if(verbose) e.printStackTrace();
			}
			finally {
				if(s != null) {
					try {
						s.close();
					} catch(IOException e) {
						if(verbose) e.printStackTrace();
					}
				}
			}
		}//end while( running )
		try {
			sock.close();
		} catch(IOException e) {
			System.out.println("IOException received when closing server socket");
			e.printStackTrace();
		}
	}//end run()
	
	
	/**
	 * command-line usage information.
	 */
	private static void printUsage() {
		System.out.println("Usage:  ");
		System.out.println ("to run the PFDaemon:");
		System.out.println ("   java PFDaemon run [-verbose]");
		System.out.println ( "to forward a port (the -allow option restricts the sources that are allowed to connect to the given IPs):");
		System.out.println ("   java PFDaemon forward <local port> <remote host> <remote port> [-allow <host 1> ... <host n>]");
		System.out.println ( "to shutdown the PFDaemon (and stop forwarding any ports):");
		System.out.println ( "   java PFDaemon stop" );
	}//end printUsage()
	
	public static void main( String[] args ) {
		PFCommand pfc = null;
		if( args.length < 1 ) {
			PFDaemon.printUsage();
		} else if ( (args[0].compareTo("run") == 0) || (args[0].compareTo("-run") == 0) ) {
			boolean verbose = false;
			if( (args.length == 2) && 
				( (args[1].compareTo("-verbose") == 0) || (args[1].compareTo("verbose") == 0) ) )
					verbose = true;
			(new PFDaemon(verbose)).start();
			System.out.println("*****PFDaemon started*****");
		} else if ( (args[0].compareTo("forward") == 0) || (args[0].compareTo("-forward") == 0) ) {
			// The allow list is everything after the -allow flag: "forward 8080 host 80 -allow a
			// b" gives args.length 7 and allow {a, b}.
			if( (args.length > 4) &&
				((args[4].compareTo("allow") == 0) || (args[4].compareTo("-allow") == 0)) ) {
				String [] allow = new String[ args.length - 5 ];
				System.arraycopy(args, 5, allow, 0, allow.length);
				pfc = new PFCommand( PFCommand.PF_CMD_FORWARD, args[1], args[2], args[3], allow );
			} else if( args.length == 4 ) {
				pfc = new PFCommand( PFCommand.PF_CMD_FORWARD, args[1], args[2], args[3], null);
			} else {
				PFDaemon.printUsage();
			}//end if args.length
			
		} else if ( (args[0].compareTo("kill") == 0) || (args[0].compareTo("-kill") == 0) ||
					(args[0].compareTo("stop") == 0) || (args[0].compareTo("-stop") == 0) ) {
			pfc = new PFCommand( PFCommand.PF_CMD_CLOSE, null, null, null, null );
		}
		if (pfc != null ) {
			try {
				// The client sends exactly one command per connection, matching the daemon's
				// one-read-per-accept loop, and connects through getLocalHost so it passes the
				// daemon's local-address check.
				Socket s = new Socket( InetAddress.getLocalHost(), PF_DAEMON_PORT);
				ObjectOutputStream oos = new ObjectOutputStream( s.getOutputStream() );
				oos.writeObject( pfc );
				oos.flush();
				oos.close();
				s.close();
			} catch(IOException e) {
				System.out.println("Error: could not connect, PFDaemon is probably not running");
				System.out.println("Try starting the PFDaemon (using the run command) and trying again.");
				e.printStackTrace();
				System.exit(0);
			}
		}
	}//end main
}//end class PFDaemon
