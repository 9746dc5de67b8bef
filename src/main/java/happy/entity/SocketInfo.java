package happy.entity;

/** The socket a reconnect created (SocketReconnector hands it to its BaseSocket); its users read no member of it. */
public class SocketInfo {
}
