%lnm.exe: %obj
	$(LINK) $(LFLAGS) /OUT:%lnm.exe %lop%obj%lkl%lip

%cmp