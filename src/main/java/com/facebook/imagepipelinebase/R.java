package com.facebook.imagepipelinebase;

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
			_cd = Offline.getProbes(132309766020778766L, "com/facebook/imagepipelinebase/R", 1);
			coverageData=_cd;
		}
		return _cd;
	}}
