CRTCMOD MODULE(%obl/%snm) SRCFILE(%csl/%srf) SRCMBR(%snm)
