/*
 * Orders RoomEntity rooms for VoiceInfoList by state alone, returning -1, 0 or 1.
 */
package happy.entity;

import java.util.Comparator;

class VoiceComparator implements Comparator{
	final VoiceInfoList owner; 
	VoiceComparator(VoiceInfoList voiceInfoList){
	      super();
	      owner=voiceInfoList;
	 }

    /**
     * Gives -1 when r1 has state 2 and r2 does not, or when r1 has state 5 and r2 has neither 2
     * nor 5; gives 1 in the mirrored cases, and 0 otherwise. Example: states 5 and 2 give 1.
     */
    public int compareStatus(RoomEntity r1, RoomEntity r2){
         int s1= r1.state;
         int s2= r2.state;
         if(s1!=2||s2==2){
        	 if(s1!=5||s2==2||s2==5){
                 return (s2==2&&s1!=2)||(s2==5&&s1!=2&&s1!=5) ? 1 : 0;
        	 }
         }
         return -1;
    }

	@Override
	public int compare(Object arg0, Object arg1) {
		RoomEntity r1 = (RoomEntity) arg0;
        RoomEntity r2 = (RoomEntity) arg1;
        
        return compareStatus(r1, r2);
	}
}
