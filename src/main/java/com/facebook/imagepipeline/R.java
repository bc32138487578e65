package com.facebook.imagepipeline;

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
			_cd = Offline.getProbes(758332383555157139L, "com/facebook/imagepipeline/R", 1);
			coverageData=_cd;
		}
		return _cd;
	}}
