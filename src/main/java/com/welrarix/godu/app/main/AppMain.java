/*
 * Entry point: builds an AppManager and runs its startup sequence.
 */
package com.welrarix.godu.app.main;

public class AppMain {

	public static void main(String[] args) {
		AppManager manager = new AppManager();
		manager.init();
	}
}
