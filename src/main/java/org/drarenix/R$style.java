package org.drarenix;

/**
 * aapt generates these style resource IDs, so hand edits are lost.
 */
public final class R$style {
		/**  Progress dialog's style 
         */
        public static int dialogProgress = 0x7f060000;
	};
