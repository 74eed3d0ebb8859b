%lnm.dll: %obj
	$(LINK) $(LFLAGS) /DLL /DEF:%lnm.def /OUT:%lnm.dll %lop%obj%lkl%lip

%cmp