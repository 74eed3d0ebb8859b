/* OS/400 V3R1 build: create the modules, then bind them */
%lnk