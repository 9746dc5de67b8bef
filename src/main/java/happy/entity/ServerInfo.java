/*
 * A plain holder for one server entry with an id, a name, two IP strings and a port, printed by
 * toString.
 */
package happy.entity;

public class ServerInfo {
	
	public int id;
	public String serverName;
	public String serverIp1;
	public String serverIp2;
	public int serverPort;
	
	@Override
	public String toString(){
		return "ID="+id+",serverName="+serverName+",ServerIP1="+serverIp1+",ServerIP2="+serverIp2+",ServerPort="+serverPort;
	}
}
