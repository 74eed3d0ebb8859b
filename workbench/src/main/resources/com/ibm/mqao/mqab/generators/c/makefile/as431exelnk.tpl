%cmpCRTPGM PGM(%obl/%lnm) MODULE(%cmd) +
        BNDDIR(%lkd)
