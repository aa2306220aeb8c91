/*
 * Holds one bitrate option, with its name, play URL and description, ordered by the part of its
 * name before "@".
 */
package com.dalretra.android.player;

public class TBitrate implements Comparable<TBitrate> {
	public String bitrateName;
	public String playUrl;
	public String bitrateDesc;
	
	@Override
	public int compareTo(TBitrate o) {
		// The name must contain "@", or indexOf returns -1 and substring throws. Comparison is by
		// string, so "1000@hd" sorts before "800@sd".
		String strThis=bitrateName.substring(0, bitrateName.indexOf("@"));		
		String strComparatee=o.bitrateName.substring(0, o.bitrateName.indexOf("@"));
		return strThis.compareTo(strComparatee);
	}

	@Override
	public String toString()
	{
		return bitrateName+" "+playUrl;
	}
}
