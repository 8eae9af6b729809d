/* Stand-in for the carrier billing SDK "megjb" that CmgameApplication loads: an empty library. */
