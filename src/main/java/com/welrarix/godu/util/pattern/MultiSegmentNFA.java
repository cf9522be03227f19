/*
 * Tests whether a pattern occurs anywhere in a text by building an NFA over the pattern's
 * characters, with one state per character plus an accept state. The constructor adds the empty
 * moves for parentheses, '|' and '*' to a Digraph. recognizes then steps a set of states over the
 * text, taking the DirectedDFS closure after each character.
 */
package com.welrarix.godu.util.pattern;

import java.util.LinkedList;
import java.util.Stack;

public class MultiSegmentNFA {
	// transition graph of the NFA
	private final Digraph transitionGraph;
	private final String regexp;
	private final int regExpLen;
	private Bag<Integer> pc = null;

	public MultiSegmentNFA(String regexp) {
		// For "ab" the pattern becomes "(.*ab.*)", which is 8 characters long, so states run from
		// 0 to 8 and state 8 accepts.
		regexp = "(.*" + regexp + ".*)";
		this.regexp = regexp;
		this.regExpLen = regexp.length();
		Stack<Integer> ops = new Stack<Integer>();
		this.transitionGraph = new Digraph(regExpLen + 1); // multiSegmentNFA can have
									// regExp.length() + 1 statuses

		for (int i = 0; i < regExpLen; i++) {
			int lp = i;
			if (regexp.charAt(i) == '(' || regexp.charAt(i) == '|') {
				// Push '(' and '|' into a stack
				ops.push(i);
			} else if (regexp.charAt(i) == ')') {
				// update multiSegmentNFA when meet ')'
				int or = ops.pop();
				// If there's a '|', link it with '(' and next ')'
				if (regexp.charAt(or) == '|') {
					// For "(a|b)", reaching ')' at index 4 pops '|' at 2 and '(' at 0. Edge 0→3
					// enters the second branch, and edge 2→4 leaves the first.
					lp = ops.pop();
					transitionGraph.addEdge(lp, or + 1);
					transitionGraph.addEdge(or, i);
				} else if (regexp.charAt(or) == '(') { // single brackets
					// ()
					lp = or;
				} else {
					assert false;
				}
			}

			// lp can be update when meet ')'
			if (i < regExpLen - 1 && regexp.charAt(i + 1) == '*') {
				// The two-way edges let the preceding character, or the whole group when lp is its
				// '(', be skipped or repeated.
				transitionGraph.addEdge(lp, i + 1);
				transitionGraph.addEdge(i + 1, lp);
			}

			if (regexp.charAt(i) == '(' || regexp.charAt(i) == '*' || regexp.charAt(i) == ')') {
				// These characters consume no input, so each one links straight to the next state.
				transitionGraph.addEdge(i, i + 1);
			}

		}
	}

	// Lazily construct the multiSegmentNFA if necessary and check whether it
	// recognize a text.
	public boolean recognizes(String target) {
		// The start set is every state reachable from 0 without consuming input.
		if (this.pc == null) {
			DirectedDFS dfs = new DirectedDFS(this.transitionGraph, 0);
			this.pc = new Bag<Integer>();
			for (int v = 0; v < this.transitionGraph.V(); v++) {
				if (dfs.marked(v)) {
					this.pc.add(v);
				}
			}
		}

		for (int i = 0; i < target.length(); i++) {
			Bag<Integer> match = new Bag<Integer>();
			for (int v : this.pc) {
				// Neither the accept state nor a metacharacter consumes a character, and '.'
				// matches any character.
				if (v == this.regExpLen) {
					continue;
				}
				if (this.regexp.charAt(v) == '(' || this.regexp.charAt(v) == ')' || this.regexp.charAt(v) == '|' || this.regexp.charAt(v) == '*') {
					continue;
				}
				if (this.regexp.charAt(v) == target.charAt(i) || this.regexp.charAt(v) == '.') {
					match.add(v + 1);
				}
			}
			DirectedDFS dfs = new DirectedDFS(this.transitionGraph, match);
			this.pc = new Bag<Integer>();
			for (int v = 0; v < this.transitionGraph.V(); v++) {
				if (dfs.marked(v)) {
					this.pc.add(v);
				}
			}
			// An empty set means no path can still match, so the method returns early.
			if (this.pc.size() == 0) {
				return false;
			}
		}

		for (int v : this.pc) {
			if (v == this.regExpLen) {
				// Resetting pc makes the next call start again from state 0.
				this.pc = null;
				return true;
			}
		}
		return false;
	}
	
	public String getPattern(){
		return this.regexp;
	}
	
	/**
	 * The sample message does not contain the token, so the "cannot find" line is printed.
	 */
	public static void main(String[] args) {
		LinkedList<String> msgs = new LinkedList<String>();
		byte[] msg = "Login incorrect\r\n\r\nlogin:".getBytes();
		msgs.offer(new String(msg));
		String token = "[user@host01 ~]$";
		String pat = token;
		MultiSegmentNFA mnfa = new MultiSegmentNFA(pat);
		String target = msgs.poll();
		while (target != null) {
            if(mnfa.recognizes(target)){
                break;
            }
			target = msgs.poll();
		}
		if(target == null)
		    System.out.println("cannot find " + token + " in msgs.");
		else
		    System.out.println("find pat in <" + target + ">");
	}

}
