package com.brabeza.ribbon;

/** Control counter read by InputDialog; stays 0 in normal runs. */
class FlowCounter {
	static int value;
}
