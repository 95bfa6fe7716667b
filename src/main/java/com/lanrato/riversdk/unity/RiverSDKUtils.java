/*
 * Maps the platform numbers 1 to 7 to the lowercase platform names that the bridge checks in Init.
 */
package com.lanrato.riversdk.unity;

public class RiverSDKUtils {
	public static final int UJoy = 1;

	public static final int GM99 = 2;
	public static final int GMTHAI = 3;
	public static final int SQGAMES = 4;
	public static final int VGM = 5;
	public static final int KR37 = 6;
	public static final int JP37 = 7;

	public static String GetSDKPlatform(int platform){
	 String temp = "";

	 switch (platform) {
		 case UJoy:
			 temp = "ujoy";
			 break;

		 case GM99:
			 temp = "gm99";
			 break;

		 case GMTHAI:
			 temp = "gmthai";
			 break;

		 case SQGAMES:
			 temp = "37games";
			 break;

		 case VGM:
			 temp = "vgm";
			 break;

		 case KR37:
			 temp = "kr37";
			 break;

		 case JP37:
			 temp = "jp37";
			 break;

		 // Any other number, including 0 and negatives, returns null, which Init treats as an
		 // invalid platform.
		 default:
			 temp = null;
			 break;
	 }

	 return temp;

	}

}
