package com.alibaba.weex.pluginmanager;

import org.jacoco.agent.rt.internal_773e439.Offline;

public final class R {
    private static transient boolean[] coverageData = null;
	
	public static final class string {
		private static transient boolean[] coverageData = null;
		public static final int app_name = 0x7f0d0013;
		
		public string(){
			final boolean[] _p=coverageProbes();
			_p[0]=true;
		}

		private static boolean[] coverageProbes(){
			boolean[] _cd=coverageData;
			if(_cd==null){
				_cd = Offline.getProbes(-2563415934268580725L, "com/alibaba/weex/pluginmanager/R$string", 1);
				coverageData=_cd;
			}
			return _cd;
		}
    }
	
	public static final class xml {
		private static transient boolean[] coverageData = null;
        public static final int config = 0x7f100001;
		
		public xml(){
			final boolean[] _p=coverageProbes();
			_p[0]=true;
		}

		private static boolean[] coverageProbes(){
			boolean[] _cd=coverageData;
			if(_cd==null){
				_cd = Offline.getProbes(383005053279327295L, "com/alibaba/weex/pluginmanager/R$xml", 1);
				coverageData=_cd;
			}
			return _cd;
		}
    }
	public R(){
		final boolean[] _p=coverageProbes();
		_p[0]=true;
	}
	private static boolean[] coverageProbes(){
		boolean[] _cd=coverageData;
		if(_cd==null){
			_cd = Offline.getProbes(-4549708863178582585L, "com/alibaba/weex/pluginmanager/R", 1);
			coverageData=_cd;
		}
		return _cd;
	}
}
