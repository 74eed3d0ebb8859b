lib%lnm.so: %obj
	$(CC) -G -bE:%lnm.exp $(LDFLAGS) %lop-o lib%lnm.so %obj%lkl%lip

%cmp