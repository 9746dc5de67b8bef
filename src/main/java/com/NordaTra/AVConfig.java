/*
 * Holds connection, room, user and frame-size settings in public mutable fields, which the
 * constructor fills with fixed defaults.
 */
package com.NordaTra;

public class AVConfig 
{
	public String m_sIP;
	public int m_nPort;
	
	public int m_nRoomID;
	public int m_nUserID;
	public int m_nWidth;
	public int m_nHeight;

	public AVConfig()
	{
		m_sIP = new String("203.0.113.10");
		m_nPort = 17655;
		m_nRoomID = 100;
		m_nUserID = 1;
		m_nWidth = 640;
		m_nHeight = 480;
	}
}
