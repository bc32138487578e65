package com.facebook.fbcore;

import org.jacoco.agent.rt.internal_773e439.Offline;

public final class R {
    private static transient boolean[] coverageData = null;
	public R(){
		final boolean[] _p=coverageProbes();
		_p[0]=true;
	}
	private static boolean[] coverageProbes(){
		boolean[] _cd=coverageData;
		if(_cd==null){
			_cd = Offline.getProbes(-5661203830794775296L, "com/facebook/fbcore/R", 1);
			coverageData=_cd;
		}
		return _cd;
	}}
