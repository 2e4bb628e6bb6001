package com.fenvorix.purchase.common;

/**
 * 커맨드 파라미터 객체.
 *
 */
public class ParamsCommand {

	
	public ParamsCommand(String msg, String regex) {
	
		// With a null msg, cmd and pids both stay null.
		if(msg == null) return;

		String[] pids = parser(msg, regex);
		// ten slots, or one for each token after the command where there are more
		this.pids = new String[pids != null && pids.length > 11 ? pids.length - 1 : 10];

		if(pids != null) {
			if(pids.length > 1){ 
				this.cmd = pids[0];
				// i runs from n-2 down to 0, copying token i+1 into pids[i]. "a@b@c@d" gives
				// cmd "a", pids[0] "b", pids[1] "c" and pids[2] "d".
				int i=pids.length - 1;
				while ((i--)>0){
					this.pids[i]= pids[i+1];
				}

				if(this.pids[0].equals(PurchaseHandler.PFUNC_PURCHASE)) {
					
				} else if(this.pids[0].equals(PurchaseHandler.PFUNC_RECIPT)) {
					
				}else if(this.pids[0].equals(PurchaseHandler.PFUNC_UNDELIVERED)) {
					
				}
			}
		}
	}

	public static String[] parser(String msg, String regex)
	{ 
		String[] returnPids = null;

		try {
			String[] pids = msg.split(regex);
			if(pids == null) return null;
			returnPids = pids;
		}catch(Exception e){
			e.printStackTrace();
		}
		return returnPids;
	}

	/**
	 * 명령어. 
	 */
	public String cmd;

	/**
	 * 명령 Param
	 */
	public String[] pids;
	
	/**
	 * 추가 데이터. 
	 */
	public String data;

}
